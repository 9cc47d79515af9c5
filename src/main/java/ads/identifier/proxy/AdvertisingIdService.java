/*
 * Binder interface for reading the advertising identifier and for reading or setting its
 * ad-tracking-limited flag through remote calls.
 */
package ads.identifier.proxy;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface
{
	public String getId () throws RemoteException;

	public boolean isAdTrackingLimited () throws RemoteException;

	public boolean setAdTrackingLimited (boolean b) throws RemoteException;
}
