/*
 * Describes one in-app product and passes it between Android components as a Parcelable. Catalog
 * data comes in through the secondary constructors. setSkuDetailsData then fills in the name,
 * price and currency from Play Billing details. setIssuesWithOrder attaches newspapers and sets a
 * sort priority. writeToParcel and Creator.createFromParcel must keep the same field order, and
 * only primary-constructor fields survive that round trip.
 */
package com.evsanor.dravino.android.iap

import android.os.Parcel
import android.os.Parcelable

import com.android.billingclient.api.ProductDetails
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.utils.misc.Extensions


import java.util.Calendar
import java.util.Date
import timber.log.Timber as ErrorLogger

data class IapProduct(
        var name: String? = null,
        var sku: String? = null,
        var internalBundleId: String? = null,
        var isSubscription: Boolean,
        var isGoogleSubscription: Boolean = false,
        var isNonConsumable: Boolean,
        var isRenewable: Boolean,
        var subscriptionStartDate: Date? = null,
        var productPrice: String? = null,
        var priceRaw: Double = 0.0,
        var currency: String = "",
        var hasAllCid: Boolean = false,
        var orderPriority: Int = 0,
        var offerPosition: Int? = null,
        var offerText: String? = null) : Parcelable {

    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and the parcel. A
     * product rebuilt from a Parcel gets an empty list, and skuDetails below comes back null.
     */
    var newspapers: List<Newspaper> = emptyList<Newspaper>()

    var skuDetails: ProductDetails? = null

    /**
     * The start date is today minus backDays days, and is set only for subscriptions with a
     * non-empty string. For example, "30" gives the date 30 days ago, while a tryParse result of
     * -1 leaves the date null.
     */
    constructor(name: String?, sku: String?, isSubscription: Boolean, isNonConsumable: Boolean, isRenewable: Boolean, backDaysString: String?, internalBundleId: String?)
            : this(name, sku, internalBundleId, isSubscription, false, isNonConsumable, isRenewable) {
        if (this.isSubscription && !Extensions.isNullOrEmpty(backDaysString)) {
            val backDays = Extensions.tryParse(backDaysString, -1)
            if (backDays != -1)
                try {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, -backDays)
                    subscriptionStartDate = calendar.time
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                }

        }
    }

    /**
     * Takes the start date directly, and keeps it even when the product is not a subscription.
     */
    constructor(name: String?, sku: String?, isSubscription: Boolean, isNonConsumable: Boolean, isRenewable: Boolean, subscriptionStartDate: Date?, internalBundleId: String?)
            : this(name, sku, internalBundleId, isSubscription, false, isNonConsumable, isRenewable, subscriptionStartDate)


    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one. Adding or
     * reordering a field needs the same change there. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
            with(parcel) {
                writeString(name)
                writeString(sku)
                writeString(internalBundleId)
                writeInt(if (isSubscription) 1 else 0)
                writeInt(if (isGoogleSubscription) 1 else 0)
                writeInt(if (isNonConsumable) 1 else 0)
                writeInt(if (isRenewable) 1 else 0)
                writeSerializable(subscriptionStartDate)
                writeString(productPrice)
                writeDouble(priceRaw)
                writeString(currency)
                writeInt(if (hasAllCid) 1 else 0)
                writeInt(orderPriority)
                // The local copy lets the nullable property smart-cast. A 0/1 flag comes before
                // the value, so null stays distinct from any integer.
                val offerPosition = offerPosition
                if (offerPosition == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(offerPosition)
                }

                writeString(offerText)
            }

    /**
     * A null list keeps the current newspapers, and a null flag counts as false. Priority is the
     * newspaper count: three issues give 3, and allCid with two issues gives 2. allCid with no
     * issues gives Int.MAX_VALUE.
     */
    fun setIssuesWithOrder(issues: List<Newspaper>?, allCid: Boolean?) {
        if (issues != null)
            newspapers = issues
        hasAllCid = allCid ?: false
        orderPriority = if (hasAllCid && newspapers.isEmpty()) Integer.MAX_VALUE else newspapers.size
    }

    fun setSkuDetailsData(details: ProductDetails){
        this.skuDetails = details
        // A non-empty subscriptionOfferDetails marks a Play subscription. Otherwise the price
        // comes from the one-time offer.
        isGoogleSubscription = !details.subscriptionOfferDetails.isNullOrEmpty()
        if(isGoogleSubscription){
            //subscription plan consists of multiple plans
            //lets take localization from first one
            val pricingPhase = details.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.firstOrNull()
            productPrice = pricingPhase?.formattedPrice
            name =  details.title
            // Micros become units, so 4_990_000 gives 4.99. With no pricing phase, the price is
            // 0.0 and the currency is empty.
            priceRaw =  ((pricingPhase?.priceAmountMicros ?: 0L) / 1_000_000.0).toDouble()
            currency = pricingPhase?.priceCurrencyCode ?: ""
        }
        else{
            // Non-subscription products must carry a one-time offer; if it is null, this line
            // throws.
            val productDetails = details.oneTimePurchaseOfferDetails!!
            productPrice = productDetails.formattedPrice
            name =  details.title
            priceRaw =  (productDetails.priceAmountMicros / 1_000_000.0).toDouble()
            currency = productDetails.priceCurrencyCode
        }
    }


    class Creator : Parcelable.Creator<IapProduct> {
        override fun createFromParcel(parcel: Parcel): IapProduct =
                with(parcel) {
                    IapProduct(
                            name = readString(),
                            sku = readString(),
                            internalBundleId = readString(),
                            isSubscription = readInt() != 0,
                            isGoogleSubscription = readInt() != 0,
                            isNonConsumable = readInt() != 0,
                            isRenewable = readInt() != 0,
                            subscriptionStartDate = readSerializable() as Date?,
                            productPrice = readString(),
                            priceRaw = readDouble(),
                            currency = readString()!!,
                            hasAllCid = readInt() != 0,
                            orderPriority = readInt(),
                            offerPosition = if (readInt() == 0) null else readInt(),
                            offerText = readString())
                }

        override fun newArray(size: Int): Array<IapProduct?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IapProduct> = Creator()
    }
}
