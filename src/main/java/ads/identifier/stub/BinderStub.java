package ads.identifier.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base binder that registers itself under a descriptor, so local callers get this object back from
 * queryLocalInterface.
 */
public class BinderStub extends Binder implements IInterface
{
	// descriptor is the interface descriptor attached to this binder
	public BinderStub (String descriptor)
	{
		attachInterface(this, descriptor);
	}

	// subclasses handle their own transaction codes here
	public boolean handleTransaction (int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		return false;
	}

	@Override
	public IBinder asBinder ()
	{
		return this;
	}

	// codes above the user range go to the platform; others must carry this interface's descriptor
	public boolean handleInterfaceTransaction (int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		// Higher codes than the last user transaction code, such as interface or dump queries, are
		// handled by the platform implementation.
		if (code > LAST_CALL_TRANSACTION)
		{
			return super.onTransact(code, data, reply, flags);
		}
		// This throws SecurityException when the caller wrote a different interface token.
		// Returning false then lets onTransact hand the code to handleTransaction.
		data.enforceInterface(getInterfaceDescriptor());
		return false;
	}

	@Override
	public boolean onTransact (int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		// A true result means the platform already answered, so subclass handling is skipped.
		if (handleInterfaceTransaction(code, data, reply, flags))
		{
			return true;
		}
		return handleTransaction(code, data, reply, flags);
	}
}
