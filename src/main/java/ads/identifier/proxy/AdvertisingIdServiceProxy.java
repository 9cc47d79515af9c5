/*
 * Client-side stub for AdvertisingIdService. Each method builds a request Parcel and sends it
 * through BaseProxy under the descriptor passed to super. It then reads one value from the reply
 * Parcel and recycles that Parcel.
 */
package ads.identifier.proxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseProxy implements AdvertisingIdService
{
	public AdvertisingIdServiceProxy (IBinder binder)
	{
		super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}

	@Override
	public final String getId () throws RemoteException
	{
		// Code 1 here, and codes 6 and 2 below, must equal the transaction numbers the remote
		// service dispatches on.
		Parcel parcel = transactAndReply(1, obtainParcel());
		String result = parcel.readString();
		parcel.recycle();
		return result;
	}

	@Override
	public final boolean isAdTrackingLimited () throws RemoteException
	{
		Parcel parcel = transactAndReply(6, obtainParcel());
		boolean result = ParcelHelper.readBoolean(parcel);
		parcel.recycle();
		return result;
	}

	@Override
	public final boolean setAdTrackingLimited (boolean adTrackingLimited) throws RemoteException
	{
		Parcel data = obtainParcel();
		ParcelHelper.writeBoolean(data, adTrackingLimited);
		Parcel parcel = transactAndReply(2, data);
		boolean result = ParcelHelper.readBoolean(parcel);
		parcel.recycle();
		return result;
	}
}
