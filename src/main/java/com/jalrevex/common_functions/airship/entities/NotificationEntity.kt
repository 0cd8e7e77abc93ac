/*
 * Holds one notification's data as an immutable value that Android can pass through a Parcel.
 * writeToParcel writes the twelve properties in declaration order, and reading goes through the
 * shared CREATOR, which has to read them back in that same order and with the same types.
 */
package com.jalrevex.common_functions.airship.entities

import android.os.Parcel
import android.os.Parcelable

import app.alerts.parcel.NotificationEntityCreator
import com.jalrevex.jalrevex.tools.notification.firebase.NotificationVO.CREATOR.NotificationType

data class NotificationEntity(
    val title: String,
    val body: String,
    val idPush: Int,
    val url: String,
    val photoUrl: String,
    val interactiveType: String,
    val actionShare: String,
    val actionOpen: String,
    val tag: String,
    val actionSelected: String,
    val canonicalPushId: String,
    val type: NotificationType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = NotificationEntityCreator()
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
        // Only the ordinal is stored: the enum's third constant is written as 2, so reordering
        // NotificationType's constants changes which type a number maps back to.
        parcel.writeInt(type.ordinal)
    }

}
