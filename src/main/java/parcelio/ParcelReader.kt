/*
 * Forwards each call to the matching SafeParcelReader method. The field readers take (header,
 * parcel) and pass them on in SafeParcelReader's (parcel, header) order. The creator-based readers
 * keep SafeParcelReader's order. validateHeader returns the object's end position, and ensureAtEnd
 * later checks that the parcel has reached it.
 */
package parcelio

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * The app's reader of safe-parcelled objects (play-services' SafeParcelReader, as its creators call
 * it: field header first, then the parcel; the object readers take the parcel first).
 */
object ParcelReader {
    @JvmStatic fun validateHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)
    /**
     * Moves past a field using the size in its header, for field ids the creator does not handle.
     */
    @JvmStatic fun skipField(header: Int, parcel: Parcel) = SafeParcelReader.skipUnknownField(parcel, header)
    @JvmStatic fun ensureAtEnd(end: Int, parcel: Parcel) = SafeParcelReader.ensureAtEnd(parcel, end)
    @JvmStatic fun readInt(header: Int, parcel: Parcel): Int = SafeParcelReader.readInt(parcel, header)
    @JvmStatic fun readLong(header: Int, parcel: Parcel): Long = SafeParcelReader.readLong(parcel, header)
    @JvmStatic fun readBoolean(header: Int, parcel: Parcel): Boolean = SafeParcelReader.readBoolean(parcel, header)
    @JvmStatic fun readFloat(header: Int, parcel: Parcel): Float = SafeParcelReader.readFloat(parcel, header)
    /**
     * The string, bundle and array readers read values of variable size, whose length comes from
     * the field header.
     */
    @JvmStatic fun readString(header: Int, parcel: Parcel): String? = SafeParcelReader.createString(parcel, header)
    @JvmStatic fun readBundle(header: Int, parcel: Parcel): Bundle? = SafeParcelReader.createBundle(parcel, header)
    @JvmStatic fun readByteArray(header: Int, parcel: Parcel): ByteArray? = SafeParcelReader.createByteArray(parcel, header)
    @JvmStatic fun readIntArray(header: Int, parcel: Parcel): IntArray? = SafeParcelReader.createIntArray(parcel, header)
    /**
     * The element readers use the given creator to build each parcelled object from the field's
     * data.
     */
    @JvmStatic fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)
    @JvmStatic fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? =
        SafeParcelReader.createTypedArray(parcel, header, creator)
    @JvmStatic fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)
}
