/*
 * Carries the data of one push notification as a Parcelable, with every field defaulting to empty
 * text, 0 or URGENT. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, since the parcel stores no names. CREATOR is what Android uses to rebuild an
 * instance, and it delegates to that constructor. The receiver reads idPush, url and
 * actionSelected from it.
 */
package com.jalrevex.jalrevex.tools.notification.firebase

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class NotificationVO : Parcelable {
    var title: String = ""
    var body: String = ""
    var idPush: Int = 0
    var url: String = ""
    var photoUrl: String = ""
    var interactiveType: String = ""
    var actionShare: String = ""
    var actionOpen: String = ""
    var tag: String = ""
    var actionSelected: String = ""
    var canonicalPushId: String = ""

    constructor(
        title: String = "",
        body: String = "",
        idPush: Int = 0,
        url: String = "",
        photoUrl: String = "",
        interactiveType: String = "",
        actionShare: String = "",
        actionOpen: String = "",
        tag: String = "",
        actionSelected: String = "",
        canonicalPushId: String = "",
        type: NotificationType = NotificationType.URGENT
    ) {
        this.body = body
        this.title = title
        this.idPush = idPush
        this.photoUrl = photoUrl
        this.url = url
        this.interactiveType = interactiveType
        this.actionShare = actionShare
        this.actionOpen = actionOpen
        this.tag = tag
        this.actionSelected = actionSelected
        this.canonicalPushId = canonicalPushId
        this.type = type
    }

    /**
     * Declared after the constructor, but its initializer runs before either constructor body, so
     * the value assigned there is kept.
     */
    var type: NotificationType = NotificationType.URGENT

    constructor(parcel: Parcel) {
        // A null string in the parcel becomes empty, so no field is null after unparceling.
        title = parcel.readString() ?: ""
        body = parcel.readString() ?: ""
        idPush = parcel.readInt()
        url = parcel.readString() ?: ""
        photoUrl = parcel.readString() ?: ""
        interactiveType = parcel.readString() ?: ""
        actionShare = parcel.readString() ?: ""
        actionOpen = parcel.readString() ?: ""
        tag = parcel.readString() ?: ""
        actionSelected = parcel.readString() ?: ""
        canonicalPushId = parcel.readString() ?: ""
        // The enum is stored by ordinal (TAGS_AND_AUTHORS 0, URGENT 1). Reordering or inserting
        // constants changes what a stored value means, and an ordinal past the end throws.
        type = NotificationType.values()[parcel.readInt()]
    }

    fun hasActionOpen(): Boolean {
        // Since the field is non-null, this is true only when actionOpen has at least one
        // character.
        return !TextUtils.isEmpty(actionOpen)
    }

    fun hasActionShare(): Boolean {
        return !TextUtils.isEmpty(actionShare)
    }

    override fun toString(): String {
        // Fields are joined with no separator. For example, title "A", body "B", idPush 7 and the
        // rest empty give "AB7URGENT", so the text cannot be split back into fields.
        return "$title$body$idPush$url$photoUrl$interactiveType$actionShare$actionOpen" +
                "$tag$actionSelected$canonicalPushId$type"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeInt(idPush)
        parcel.writeString(url)
        parcel.writeString(photoUrl)
        parcel.writeString(interactiveType)
        parcel.writeString(actionShare)
        parcel.writeString(actionOpen)
        parcel.writeString(tag)
        parcel.writeString(actionSelected)
        parcel.writeString(canonicalPushId)
        parcel.writeInt(type.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<NotificationVO> {
        override fun createFromParcel(parcel: Parcel): NotificationVO {
            return NotificationVO(parcel)
        }

        override fun newArray(size: Int): Array<NotificationVO?> {
            return arrayOfNulls(size)
        }

        enum class NotificationType {
            TAGS_AND_AUTHORS, URGENT
        }
    }
}
