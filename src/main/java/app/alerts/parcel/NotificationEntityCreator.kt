/*
 * Rebuilds a NotificationEntity from a Parcel and allocates arrays of it, reading the fields in
 * one fixed order that the writing side must match.
 */
package app.alerts.parcel

import android.os.Parcel
import android.os.Parcelable
import com.jalrevex.common_functions.airship.entities.NotificationEntity
import com.jalrevex.jalrevex.tools.notification.firebase.NotificationVO.CREATOR.NotificationType

class NotificationEntityCreator :
        Parcelable.Creator<NotificationEntity> {
    /**
     * Each read advances the parcel's cursor, so the field order matters. Null strings become
     * empty, and the final int indexes NotificationType.entries; for example, 0 picks the first
     * entry.
     */
    override fun createFromParcel(parcel: Parcel): NotificationEntity = NotificationEntity(
            title = parcel.readString().orEmpty(),
            body = parcel.readString().orEmpty(),
            idPush = parcel.readInt(),
            url = parcel.readString().orEmpty(),
            photoUrl = parcel.readString().orEmpty(),
            interactiveType = parcel.readString().orEmpty(),
            actionShare = parcel.readString().orEmpty(),
            actionOpen = parcel.readString().orEmpty(),
            tag = parcel.readString().orEmpty(),
            actionSelected = parcel.readString().orEmpty(),
            canonicalPushId = parcel.readString().orEmpty(),
            type = NotificationType.entries[parcel.readInt()]
        )

    /**
     * Each slot stays null until it is filled.
     */
    override fun newArray(size: Int): Array<NotificationEntity?> = arrayOfNulls(size)
}
