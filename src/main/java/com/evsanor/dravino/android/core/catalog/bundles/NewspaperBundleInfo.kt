/*
 * Describes how one bundle applies to a newspaper. It is built either from XML SAX attributes or
 * from a Parcel, and it is written back to a Parcel field by field. Both ways of building it set
 * cid, price, the two flags, issue date and weekdays. The attributes constructor leaves name as ""
 * and issueSchedule as null.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.catalog.AbstractEntity
import com.evsanor.dravino.android.core.utils.PriceUtils
import com.evsanor.dravino.android.utils.misc.Extensions
import java.util.Date
import org.xml.sax.Attributes

class NewspaperBundleInfo: AbstractEntity, Parcelable, Cloneable {

    var name = ""
    var cid: String
    var price = 0f
    var isApplyToSections = false
    var isExclude = false
    var issueDate: Date
    var issueWeekDays: DaysOfWeek
    var issueSchedule: Period? = null

    fun setPrice(price: Int) {
        this.price = price.toFloat()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    @Throws(CloneNotSupportedException::class)
    fun cloneBundleInfo(): NewspaperBundleInfo {
        // Makes the same copy as clone() but typed, so callers need no cast.
        return super.clone() as NewspaperBundleInfo
    }

    fun getFormattedPrice(currency: String): String {
        return PriceUtils.format(price, currency)
    }

    constructor(attributes: Attributes)
    {
        cid = attributes.getValue("cid")
        price = Extensions.getFloatAttrValue(attributes.getValue("price"), 0f)
        isApplyToSections = Extensions.getBoolAttrValue(
            attributes.getValue("apply-to-sections")
        )
        isExclude = Extensions.getBoolAttrValue(attributes.getValue("is-exclude"))
        // When the helper yields null, the date falls back to the epoch, Date(0).
        issueDate = Extensions.getDateAttrValue(attributes.getValue("issue-date")) ?: Date(0)
        // A missing attribute becomes "", which valueOf rejects like any unknown name, so both end
        // as Empty. A value must match a constant name exactly, e.g. "Monday".
        issueWeekDays = try {
            DaysOfWeek.valueOf(attributes.getValue("issue-weekdays") ?: "")
        }
        catch (e: IllegalArgumentException) {
            DaysOfWeek.Empty
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor read for read. Each boolean goes as one
     * byte, and a null issueSchedule goes as -1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeString(name)
        parcel.writeFloat(price)
        parcel.writeByte((if (isApplyToSections) 1 else 0).toByte())
        parcel.writeByte((if (isExclude) 1 else 0).toByte())
        parcel.writeLong(issueDate.time)
        parcel.writeInt(issueWeekDays.ordinal)
        parcel.writeInt(issueSchedule?.ordinal ?: -1)
    }

    constructor(parcel: Parcel) {
        cid = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        price = parcel.readFloat()
        isApplyToSections = parcel.readByte().toInt() != 0
        isExclude = parcel.readByte().toInt() != 0
        issueDate = Date(parcel.readLong())
        // Weekdays come back by ordinal, so the enum order must be the same when writing and
        // reading.
        issueWeekDays = DaysOfWeek.values()[parcel.readInt()]
        // A -1 here stands for a null schedule and is read back through Period.fromInt.
        issueSchedule = Period.fromInt(parcel.readInt())
    }

    enum class DaysOfWeek
    {
        Empty,
        Sunday,
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday,
        AllDays,

    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<NewspaperBundleInfo> {
        override fun createFromParcel(parcel: Parcel): NewspaperBundleInfo {
            return NewspaperBundleInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewspaperBundleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
