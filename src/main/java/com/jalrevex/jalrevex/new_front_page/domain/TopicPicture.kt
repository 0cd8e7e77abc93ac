/*
 * Holds a picture as uri, agency and author strings, which are parcelled in that order.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.os.Parcel
import android.os.Parcelable

data class TopicPicture(
    val uri: String,
    val agency: String,
    val author: String
): Parcelable {
    /**
     * Not written to the parcel and not a constructor property, so it is false after unparcelling
     * and is ignored by equals and copy.
     */
    var hasSignData: Boolean = false
        private set

    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(agency)
        parcel.writeString(author)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TopicPicture> {
        override fun createFromParcel(parcel: Parcel): TopicPicture = TopicPicture(parcel)

        override fun newArray(size: Int): Array<TopicPicture?> = arrayOfNulls(size)
    }
}
