/*
 * Models a purchasable content bundle that is built either from SAX XML attributes through create
 * or from a Parcel. It answers questions about which titles the bundle covers (matched by cid,
 * with "all" as a wildcard) and whether an issue date falls inside its window, which is stored as
 * offsets relative to now. It also maps period codes to month lengths and formats the price. The
 * Parcel constructor and writeToParcel must read and write fields in the same order, and fields
 * they skip, such as contentType and isUnlimited, come back at their defaults. The list extensions
 * at the end combine these checks across many bundles.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.catalog.AbstractEntity
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.utils.PriceUtils
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.utils.misc.Extensions
import org.xml.sax.Attributes
import java.util.Calendar
import java.util.Date
import timber.log.Timber

class Bundle() : AbstractEntity(), Parcelable {
    enum class ContentType(val value: Int) {
        All(0),
        Newspaper(1),
        Magazine(2),
        Undefined(-1);

        companion object {
            /**
             * Throws NoSuchElementException when no entry has the given value, and create catches
             * it and falls back to Undefined.
             */
            fun fromInt(value: Int) = ContentType.values().first { it.value == value }
        }
    }

    enum class BundleTypeEnum {
        Undefined,
        PrepaidIssueDates,
        PrepaidIssues,
        PrepaidIssueDateList
    }

    var order: Long = 0
    var id: String = "0"
    var appProductId: String? = null
    var name: String? = null
    var contentType: ContentType? = null
    /**
     * Only the ordinal is parceled, so reordering these enum entries changes how existing parcels
     * decode.
     */
    var bundleType: BundleTypeEnum = BundleTypeEnum.Undefined
        private set

    val bundleTypeInt: Int
        get() = bundleType.ordinal

    var issueDateFrom: String? = null
    var issueDateTo: Int? = null
    var issueDateType: String? = null
    /**
     * Holds the end count joined to its unit, e.g. "3" and "m" give "3m". getPurchasePeriod and
     * the end bound of includesDate read it.
     */
    var issueDateToWithType: String? = null
    var isFlexible: Boolean = false
    var isRenewable: Boolean = false
    var isRenewableInAppstore: Boolean = false
    var isSubscription: Boolean = false
    var issuesLimit: Int = 0
    var prepaidIssuesExpiredAfter: String? = null
    var itunesProductId: String? = null
    /**
     * Nullable so that an unknown state can be kept apart from false; writeValue and readValue
     * carry the null through a Parcel.
     */
    private var isPurchased: Boolean? = null
    private var isDisableForPurchase: Boolean = false
    var status: Int = 0
    var bundleStartDate: Date? = null
    var isUnlimited: Boolean = false
    var bundlePrice: String? = null
        private set

    var iapProduct: IapProduct? = null
    /**
     * lazy reads the sku once, on first access, so assigning iapProduct after that does not change
     * this value.
     */
    val iapProductSku by lazy {
        iapProduct?.sku
    }
    var iapPrice: String? = null

    // -1 means the price has not been parsed yet
    private var cachedParsedBundlePrice: Float? = -1f

    var rawCurrency: String? = null
        private set
    var newspapers: MutableList<Newspaper> = mutableListOf()
        private set
    private var newspaperIds: MutableList<String> = mutableListOf()

    var newspapersBundleInfo: MutableList<NewspaperBundleInfo> = mutableListOf()
        private set
    var hideFromPaymentOptions: Boolean = false

    constructor(parcel: Parcel) : this() {
        order = parcel.readLong()
        id = parcel.readString() ?: "0"
        appProductId = parcel.readString()
        // Reads the enum by ordinal, which mirrors writeInt(bundleType.ordinal) in writeToParcel.
        bundleType = BundleTypeEnum.values()[parcel.readInt()]
        name = parcel.readString()
        issueDateFrom = parcel.readString()
        // A null issueDateTo was written as 0, so it is read back as 0, not null.
        issueDateTo = parcel.readInt()
        issueDateType = parcel.readString()
        // Rebuilds the combined end string from its parts because that string is never parceled,
        // e.g. 12 and "m" give "12m".
        issueDateToWithType = "$issueDateTo$issueDateType"
        isFlexible = parcel.readByte() != 0.toByte()
        isRenewable = parcel.readByte() != 0.toByte()
        isRenewableInAppstore = parcel.readByte() != 0.toByte()
        isSubscription = parcel.readByte() != 0.toByte()
        issuesLimit = parcel.readInt()
        prepaidIssuesExpiredAfter = parcel.readString()
        itunesProductId = parcel.readString()
        isPurchased = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isDisableForPurchase = parcel.readByte() != 0.toByte()
        status = parcel.readInt()
        // -1 is the marker writeToParcel uses for a missing start date.
        bundleStartDate = parcel.readLong().let { if (it == -1L) null else Date(it) }
        bundlePrice = parcel.readString()
        rawCurrency = parcel.readString()
        parcel.readStringList(newspaperIds)
        parcel.readTypedList(newspapersBundleInfo, NewspaperBundleInfo.CREATOR)
    }

    override fun describeContents() = 0

    // Shifts the current time by the given amount of hours, days, months or years
    private fun getAbsoluteDate(sign: Int, typeChar: String): Date? {
        val calendar = Calendar.getInstance()
        // An unknown unit makes this return null, and includesDate then skips that bound.
        val calendarField = when (typeChar) {
            "h" -> Calendar.HOUR
            "d" -> Calendar.DAY_OF_YEAR
            "m" -> Calendar.MONTH
            "y" -> Calendar.YEAR
            else -> null
        } ?: return null

        calendar.time = Date()
        // sign is the signed amount, not just a direction, e.g. -3 with "d" moves the date back
        // three days.
        calendar.add(calendarField, sign)

        return calendar.time
    }

    fun getBundleInfoCids(): List<String> {
        val cids = mutableListOf<String>()
        // Entries with the wildcard cid "all" are skipped, so only explicit title ids are
        // returned.
        newspapersBundleInfo.forEach {
            if (it.cid != "all") {
                cids.add(it.cid)
            }
        }
        return cids
    }

    fun getCurrency() = rawCurrency.orEmpty()

    /**
     * A store price in iapPrice wins. Otherwise the bundle price is formatted with the raw
     * currency, or with an empty string when that is null.
     */
    fun getFormattedPrice() = iapPrice ?: PriceUtils.format(getParsedBundlePrice(), getCurrency())

    fun getIdInt() = this.id.toInt()

    fun getParsedBundlePrice(): Float {
        try {
            // Parses only while the cache holds the -1 sentinel, so "4.99" is parsed once and
            // later calls return the cached 4.99. Any exception stores 0.
            if (cachedParsedBundlePrice == -1f) {
                cachedParsedBundlePrice = Extensions.getFloatAttrValue(bundlePrice, 0f)
            }
        } catch (e: Exception) {
            cachedParsedBundlePrice = 0f
        }

        return cachedParsedBundlePrice ?: 0f
    }

    fun getPurchaseMonthLength(): Int {
        // Weekly and BiWeekly also fall to the else branch, which returns issueDateTo, e.g. 14 for
        // "14d", or 1 when it is null.
        return when (getPurchasePeriod()) {
            Period.Monthly -> 1
            Period.Quarterly -> 3
            Period.HalfYearly -> 6
            Period.Yearly -> 12
            Period.BiYearly -> 24
            else -> issueDateTo ?: 1
        }
    }

    fun getPurchasePeriod(): Period =
        when (issueDateToWithType) {
            "7d" -> Period.Weekly
            "14d" -> Period.BiWeekly
            "1m" -> Period.Monthly
            "3m" -> Period.Quarterly
            "6m" -> Period.HalfYearly
            "12m" -> Period.Yearly
            "24m" -> Period.BiYearly
            else -> Period.Months
        }

    fun hasAllCids(): Boolean {
        // An unlimited bundle or any "all" entry counts as covering every title.
        if (isUnlimited)
            return true

        newspapersBundleInfo.forEach {
            if (it.cid == "all") {
                return true
            }
        }
        return false
    }

    fun includesCid(vararg cid: String): Boolean {
        // The wildcard is checked first, so a bundle with an "all" entry returns true even when no
        // cids are passed.
        newspapersBundleInfo.forEach {
            if (it.cid == "all") {
                return true
            }
        }

        newspapersBundleInfo.forEach {
            if (it.cid in cid) {
                return true
            }
        }

        return false
    }

    fun includesDate(date: Date?): Boolean {
        // A null date is treated as always inside the window.
        if (date == null) {
            return true
        }

        val patternStr = "(-?\\d+)(\\w+)"
        val pattern = Regex(patternStr)

        // The start bound is now plus the offset. With "-3d", a date five days ago is before that
        // bound and gives false.
        issueDateFrom?.let {
            val matches = pattern.find(it)
            matches?.let {
                val sign = it.groupValues[1].toInt()
                val typeChar = it.groupValues[2]
                val absoluteDate = getAbsoluteDate(sign, typeChar)
                if (absoluteDate != null && absoluteDate > date) {
                    return false;
                }
            }
        }

        // The end bound works the same way. With "0d", any future date is after now and gives
        // false.
        issueDateToWithType?.let {
            // If the end string does not match the pattern, the date is accepted without an end
            // check.
            val matches = pattern.find(it) ?: return true

            val sign = matches.groupValues[1].toInt()
            val typeChar = matches.groupValues[2]
            val absoluteDate = getAbsoluteDate(sign, typeChar)
            if (absoluteDate != null && absoluteDate < date) {
                return false;
            }
        }

        return true
    }

    fun isActive() = status == 1

    fun isSingleCopy() = bundleType == BundleTypeEnum.PrepaidIssueDateList

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, so any new field must
     * be added to both in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(order)
        writeString(id)
        writeString(appProductId)
        writeInt(bundleType.ordinal)
        writeString(name)
        writeString(issueDateFrom)
        writeInt(issueDateTo ?: 0)
        writeString(issueDateType)
        writeByte((if (isFlexible) 1 else 0).toByte())
        writeByte((if (isRenewable) 1 else 0).toByte())
        writeByte((if (isRenewableInAppstore) 1 else 0).toByte())
        writeByte((if (isSubscription) 1 else 0).toByte())
        writeInt(issuesLimit)
        writeString(prepaidIssuesExpiredAfter)
        writeString(itunesProductId)
        writeValue(isPurchased)
        writeByte((if (isDisableForPurchase) 1 else 0).toByte())
        writeInt(status)
        writeLong(bundleStartDate?.time ?: -1L)
        writeString(bundlePrice)
        writeString(rawCurrency)
        writeStringList(newspaperIds)
        writeTypedList(newspapersBundleInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bundle> = object : Parcelable.Creator<Bundle> {
            override fun createFromParcel(parcel: Parcel) = Bundle(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Bundle>(size)
        }

        fun create(serviceId: Long, attributes: Attributes): Bundle {
            val bundle = Bundle()
            bundle.serviceId = serviceId
            bundle.id = attributes.getValue("product-id")
            bundle.appProductId = attributes.getValue("app-product-id")
            bundle.name = attributes.getValue("product-name")

            try {
                // A missing or unknown product-type is logged and stored as Undefined.
                bundle.bundleType = BundleTypeEnum.valueOf(attributes.getValue("product-type"))
            } catch (e: Exception) {
                Timber.e(e)
                bundle.bundleType = BundleTypeEnum.Undefined
            }
            try {
                bundle.contentType = ContentType.fromInt(attributes.getValue("content-type").toInt())
            } catch (e: Exception) {
                bundle.contentType = ContentType.Undefined
            }

            // Joins value and unit, e.g. "-3" and "d" give "-3d", which includesDate parses later.
            bundle.issueDateFrom = attributes.getValue("issue-date-from") + attributes.getValue("issue-date-from-type")
            bundle.issueDateToWithType = attributes.getValue("issue-date-to") + attributes.getValue("issue-date-to-type")
            // toInt is not guarded, so a missing or non-numeric issue-date-to throws out of
            // create.
            bundle.issueDateTo = attributes.getValue("issue-date-to").toInt()
            bundle.issueDateType = attributes.getValue("issue-date-to-type")
            bundle.isFlexible = Extensions.getBoolAttrValue(attributes.getValue("is-flexible"))
            bundle.isRenewable = Extensions.getBoolAttrValue(attributes.getValue("is-renewable"))
            bundle.isRenewableInAppstore = Extensions.getBoolAttrValue(attributes.getValue("is-renewable-in-appstore"))
            bundle.isSubscription = Extensions.getBoolAttrValue(attributes.getValue("is-subscription"))
            bundle.bundleStartDate = Extensions.getDateAttrValue(attributes.getValue("bundle-start-date"))

            bundle.issuesLimit = Extensions.getIntAttrValue(attributes.getValue("issues-limit"), 10, 0)
            bundle.prepaidIssuesExpiredAfter = attributes.getValue("prepaid-issues-expired-after")
            bundle.itunesProductId = attributes.getValue("itunes-product-id")

            bundle.rawCurrency = attributes.getValue("currency")
            bundle.bundlePrice = attributes.getValue("bundle-price")
            bundle.status = Extensions.getIntAttrValue(attributes.getValue("status"), 10, 0)

            bundle.isUnlimited = Extensions.getBoolAttrValue(attributes.getValue("is-unlimited"))
            return bundle
        }

        // Converts a relative offset in days ("-3d") or months ("6m") into a date from now
        fun getDate(date: String): Date {
            val calendar = Calendar.getInstance()
            // A "-" anywhere makes the offset negative, and the substring then skips the first
            // character. For example, "-3d" takes "3" and adds -3 days.
            val signFactor = if (date.contains("-")) -1 else 1
            if (date.endsWith("d")) {
                val daysValue = date.substring(if (signFactor > 0) 0 else 1, date.indexOf("d")).toInt()
                calendar.add(Calendar.DATE, signFactor * daysValue)
            } else {
                // Without an "m", the whole string after any sign is read as months, e.g. "6" adds
                // six months.
                val monthsIndex = date.indexOf("m")
                val monthsValue = date
                    .substring(if (signFactor > 0) 0 else 1, if (-1 == monthsIndex) date.length else monthsIndex).toInt()

                calendar.add(Calendar.MONTH, signFactor * monthsValue)
            }
            return calendar.time
        }
    }
}

fun List<Bundle>.hasTitleInBundles(cids: List<String>, requireSubscription: Boolean): Boolean {
    // Returns at the first bundle that has status 1, is a subscription when one is required, and
    // covers every title or any of the given cids.
    for (bundle in this) {
        val activeBundle = bundle.isActive() && (!requireSubscription || bundle.isSubscription)
        val includesTitle = bundle.hasAllCids() || bundle.includesCid(*cids.toTypedArray())
        if (activeBundle && includesTitle) {
            return true
        }
    }
    return false
}

fun List<Bundle>.filterByCids(cids: List<String>): List<Bundle> {
    return filter {
        // A bundle is kept when it has an app product id and covers all titles, or when it
        // includes one of the given cids.
        val hasSubscription = it.appProductId != null && it.hasAllCids()
        val includesTitle = it.includesCid(*cids.toTypedArray())
        hasSubscription || includesTitle
    }
}
