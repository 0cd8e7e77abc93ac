/*
 * Parcelable title and subtitle templates whose placeholders are replaced with bold HTML fragments
 * before they are displayed.
 */
package com.jalrevex.jalrevex.new_front_page.data

import android.os.Parcel
import android.os.Parcelable

data class TitleGroup(val title: String, val subtitle: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces each <items> and <minutes> with bold text in subtitleColor. For example, "<items>
     * topics" with 5 and red becomes "<b><font color="red">5</font></b> topics".
     */
    fun formatSubtitle(totalTopics: String, readMinutes: String, subtitleColor: String): String = subtitle
        .replace(ITEMS, "<b><font color=\"$subtitleColor\">$totalTopics</font></b>")
        .replace(MINUTES, "<b><font color=\"$subtitleColor\">$readMinutes</font></b>")


    /**
     * Wraps the user name in <b> tags at every <name> placeholder.
     */
    fun formatTitle(userName: String): String = title.replace(NAME, "<b>$userName</b>")

    companion object CREATOR : Parcelable.Creator<TitleGroup> {
        override fun createFromParcel(parcel: Parcel): TitleGroup {
            // Reads title and then subtitle, in the order writeToParcel writes them, and throws if
            // either is null.
            return TitleGroup(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TitleGroup?> {
            return arrayOfNulls(size)
        }

        private const val NAME = "<name>"

        private const val ITEMS = "<items>"

        private const val MINUTES = "<minutes>"
    }
}
