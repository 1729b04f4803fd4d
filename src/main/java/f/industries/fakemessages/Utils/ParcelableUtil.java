package f.industries.fakemessages.Utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        // Flags 0: plain serialization.
        parcelable.writeToParcel(parcel, 0);
        // The bytes are copied out before the parcel goes back to the pool.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * Returns null for null bytes.
     */
    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        // Loads the bytes into an empty pooled parcel.
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end. Without this rewind, createFromParcel
        // would start reading past the data.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }
}
