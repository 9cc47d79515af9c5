package ads.identifier.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: writes the interface token into each call and hands back the
 * reply once the service's exception, if any, has been read.
 */
public class BaseProxy implements IInterface
{
	public final IBinder binder;
	public final String descriptor;

	public BaseProxy (IBinder binder, String descriptor)
	{
		this.binder = binder;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder ()
	{
		return binder;
	}

	// a parcel that already carries this interface's token
	public Parcel obtainParcel ()
	{
		Parcel data = Parcel.obtain();
		// The token has to come first in the parcel. The service checks it before reading any
		// arguments, and the tests expect a SecurityException when it differs.
		data.writeInterfaceToken(descriptor);
		return data;
	}

	// the caller reads the reply and recycles it; data is recycled here
	public Parcel transactAndReply (int code, Parcel data) throws RemoteException
	{
		Parcel reply = Parcel.obtain();
		try
		{
			binder.transact(code, data, reply, 0);
			// Rethrows an exception that the service wrote into the reply, so the caller gets the
			// service's error instead of a result.
			reply.readException();
		}
		catch (RuntimeException e)
		{
			// The reply is recycled here only on a RuntimeException. On success the caller owns
			// it.
			reply.recycle();
			throw e;
		}
		finally
		{
			data.recycle();
		}
		return reply;
	}
}
