/*
 * Parcelable hotspot record (id, latitude, longitude, radius) that is written and read by hand, so
 * it can be passed in Bundles and Intents.
 */
package com.evsanor.dravino.android.core.hotzone.model

import android.os.Parcel
import android.os.Parcelable

data class HotspotLocation(val id: String,
                           val lat: Double,
                           val lng: Double,
                           val radius: Long) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here must match the read order in CREATOR. Swapping the two doubles
        // would silently exchange lat and lng.
        with(dest) {
            writeString(id)
            writeDouble(lat)
            writeDouble(lng)
            writeLong(radius)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HotspotLocation> = object : Parcelable.Creator<HotspotLocation> {
            // readString()!! throws if the parcel holds a null id.
            override fun createFromParcel(source: Parcel): HotspotLocation = HotspotLocation(
                    source.readString()!!,
                    source.readDouble(),
                    source.readDouble(),
                    source.readLong()
            )
            override fun newArray(size: Int): Array<HotspotLocation?> = arrayOfNulls(size)
        }
    }
}
