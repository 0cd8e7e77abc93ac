/*
 * Holds a video with an id, uri, title and account string, a cover TopicPicture, and an ads flag.
 * These are parcelled as four strings, then the embedded picture's three strings, then an int.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.os.Parcel
import android.os.Parcelable

data class TopicVideo(
        val id: String,
        val uri: String,
        val title: String = "",
        val repositoryAccount: String,
        val picture: TopicPicture,
        val showAds: Boolean = true
): Parcelable {
    /**
     * The read order must match writeToParcel exactly. The picture's creator consumes three
     * strings before the int is read for showAds.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        TopicPicture.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uri)
        parcel.writeString(title)
        parcel.writeString(repositoryAccount)
        picture.writeToParcel(parcel, flags)
        // The Boolean is stored as 1 or 0; on reading, any nonzero value gives true.
        parcel.writeInt(if (showAds) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicVideo> {
        override fun createFromParcel(parcel: Parcel): TopicVideo {
            return TopicVideo(parcel)
        }

        override fun newArray(size: Int): Array<TopicVideo?> {
            return arrayOfNulls(size)
        }
    }
}
