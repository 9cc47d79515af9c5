/*
 * Runs AdvertisingIdServiceProxy against an in-process FakeService binder under Robolectric. The
 * tests check that each call reaches the service and that its answer comes back to the caller.
 * They also check that a service-side exception and a wrong interface token both surface at the
 * caller. The fake's public fields are the shared state: tests set them directly and read them
 * back after calls.
 */
package ads.identifier.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import ads.identifier.stub.BinderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {

    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The device's service, as a small BinderStub that answers the three codes. */
    static class FakeService extends BinderStub {
        String id = "38400000-8cf0-11bd-b23e-10b96e40000d";
        boolean limited;
        RuntimeException failure;

        FakeService(String descriptor) {
            super(descriptor);
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (failure != null) {
                reply.writeException(failure);
                return true;
            }
            if (code == 2) {
                limited = data.readInt() != 0;
            }
            reply.writeNoException();
            if (code == 1) {
                reply.writeString(id);
            } else {
                reply.writeInt(limited ? 1 : 0);
            }
            return true;
        }
    }

    @Test
    public void readsTheIdAndTheFlagFromTheService() throws Exception {
        FakeService service = new FakeService(DESCRIPTOR);
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);

        assertEquals(service.id, proxy.getId());
        assertFalse(proxy.isAdTrackingLimited());
        service.limited = true;
        assertTrue(proxy.isAdTrackingLimited());
        // setAdTrackingLimited returns what the service writes back, which is the value it just
        // stored: true, then false. Checking service.limited afterwards confirms that the argument
        // reached the service.
        assertTrue(proxy.setAdTrackingLimited(true));
        assertFalse(proxy.setAdTrackingLimited(false));
        assertFalse(service.limited);
        assertEquals(service, proxy.asBinder());
    }

    @Test
    public void errorsReachTheCaller() throws Exception {
        FakeService service = new FakeService(DESCRIPTOR);
        service.failure = new IllegalStateException("not ready");
        try {
            new AdvertisingIdServiceProxy(service).getId();
            fail("the service's exception was lost");
        } catch (IllegalStateException expected) {
            assertEquals("not ready", expected.getMessage());
        }

        AdvertisingIdServiceProxy wrongToken = new AdvertisingIdServiceProxy(new FakeService("other.Interface"));
        try {
            wrongToken.isAdTrackingLimited();
            fail("a call with another interface token was answered");
        } catch (SecurityException expected) {
        }
    }
}
