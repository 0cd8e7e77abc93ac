/*
 * Holds an optional picture, video and audio for a topic cover and parcels them. Each field is
 * preceded by an int flag, 1 when present and 0 when absent. The constructor reads each flag and
 * reads the payload only when the flag is nonzero, keeping the order picture, video, audio.
 * getDefaultPicture picks one picture from whichever source is set.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class TopicCover (
    val picture: TopicPicture? = null,
    val video: TopicVideo? = null,
    val audio: TopicAudio? = null
): Parcelable {
        /**
         * Example: with only video set, the parcel holds 0, 1, the video data, 0, and this reads
         * back as null, video, null. TopicAudio's creator is looked up through parcelize rather
         * than a CREATOR field.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().takeIf { it != 0 }?.let { TopicPicture.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { TopicVideo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<TopicAudio>().createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            picture?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
            video?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
            audio?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Falls back from the own picture to the video's picture and then the audio's picture,
         * ending in a picture with three empty strings, so the result is never null.
         */
        fun getDefaultPicture(): TopicPicture =
            picture ?: video?.picture ?: audio?.picture ?: TopicPicture("", "", "")

        companion object CREATOR: Parcelable.Creator<TopicCover> {
            override fun createFromParcel(parcel: Parcel): TopicCover = TopicCover(parcel)

            override fun newArray(size: Int): Array<TopicCover?> = arrayOfNulls(size)
        }
}
