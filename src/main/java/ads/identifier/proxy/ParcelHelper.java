package ads.identifier.proxy;

import android.os.Parcel;

/**
 * Booleans travel in a parcel as an int, 0 or 1.
 */
public class ParcelHelper
{
	public static boolean readBoolean (Parcel parcel)
	{
		// Any nonzero int reads as true, not only 1.
		return parcel.readInt() != 0;
	}

	public static void writeBoolean (Parcel parcel, boolean value)
	{
		parcel.writeInt(value ? 1 : 0);
	}
}
