package app.alerts.parcel

import android.os.Parcel
import android.os.Parcelable
import com.jalrevex.common_functions.airship.entities.NotificationEntity

/**
 * Field reads must follow the exact order they were written in.
 */
internal class NotificationEntityCreator :
        Parcelable.Creator<NotificationEntity> {
    /**
     * Null strings become empty; type is read as an ordinal, so an out-of-range value throws.
     */
    override fun createFromParcel(parcel: Parcel): NotificationEntity = NotificationEntity(
            id = parcel.readString().orEmpty(),
            category = parcel.readString().orEmpty(),
            status = parcel.readInt(),
            identify = parcel.readString().orEmpty(),
            contentId = parcel.readString().orEmpty(),
            title = parcel.readString().orEmpty(),
            description = parcel.readString().orEmpty(),
            method = parcel.readString().orEmpty(),
            value = parcel.readString().orEmpty(),
            label = parcel.readString().orEmpty(),
            image = parcel.readString().orEmpty(),
            type = NotificationCategory.entries[parcel.readInt()]
        )

    override fun newArray(size: Int): Array<NotificationEntity?> = arrayOfNulls(size)
}
