/*
 * Parcelable Gson model that holds the first-page and last-page texts, each a TitleGroup.
 */
package com.jalrevex.jalrevex.new_front_page.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpressTextsDto(
    @SerializedName("first-page") val firstPage: TitleGroup,
    @SerializedName("last-page") val lastPage: TitleGroup,
) : Parcelable {

    /**
     * Writes firstPage and then lastPage into the same parcel, and createFromParcel must read them
     * back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        firstPage.writeToParcel(parcel, flags)
        lastPage.writeToParcel(parcel, flags)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpressTextsDto> {
        override fun createFromParcel(parcel: Parcel): ExpressTextsDto {
            // The two reads run one after the other on the shared parcel, so the first becomes
            // firstPage and the second lastPage.
            return ExpressTextsDto(
                TitleGroup.CREATOR.createFromParcel(parcel),
                TitleGroup.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ExpressTextsDto?> {
            return arrayOfNulls(size)
        }
    }

}
