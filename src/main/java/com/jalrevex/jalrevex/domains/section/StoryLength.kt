/*
 * Carries a story's character, word and paragraph counts, and implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel.
 */
package com.jalrevex.jalrevex.domains.section

import android.os.Parcel
import android.os.Parcelable

data class StoryLength(
    val charCount: Int,
    val wordCount: Int,
    val paragraphCount: Int
) : Parcelable {
    /**
     * Reads the three ints in the same order that writeToParcel writes them, so changing the order
     * on either side would swap the counts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(charCount)
        parcel.writeInt(wordCount)
        parcel.writeInt(paragraphCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoryLength> {
        override fun createFromParcel(parcel: Parcel): StoryLength = StoryLength(parcel)
        override fun newArray(size: Int): Array<StoryLength?> = arrayOfNulls(size)
    }
}
