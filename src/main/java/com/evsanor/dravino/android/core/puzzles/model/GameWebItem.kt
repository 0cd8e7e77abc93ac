/*
 * Carries one web game entry between Android components as a Parcelable, with its fields written
 * and read back by hand in one fixed order.
 */
package com.evsanor.dravino.android.core.puzzles.model

import android.os.Parcel
import android.os.Parcelable

data class GameWebItem(
    val url: String,
    val date: String,
    val gameTitle: String,
    val issueId: Int,
    val categoryId: Int,
    val gameSlug: String
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing either side
     * alone misreads the parcel, and a null string read here throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(date)
        parcel.writeString(gameTitle)
        parcel.writeInt(issueId)
        parcel.writeInt(categoryId)
        parcel.writeString(gameSlug)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework can find it when it rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GameWebItem> {
        override fun createFromParcel(parcel: Parcel): GameWebItem {
            return GameWebItem(parcel)
        }

        override fun newArray(size: Int): Array<GameWebItem?> {
            return arrayOfNulls(size)
        }
    }
}
