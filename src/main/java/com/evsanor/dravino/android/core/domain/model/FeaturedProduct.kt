/*
 * Models an orderable product, either a store in-app product or a backend subscription, as one set
 * of display fields built by two factories. Subclasses decide whether a trial is offered and fill
 * resource placeholders, and both use startDate to compute the first charge date.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.datetime.parsePeriod
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

/**
 * Abstraction for bundling together all necessary information about orderable
 * product (subscription or in-app purchase)
 */
abstract class FeaturedProduct(
    val id: String,
    val title: String,
    val price: String,
    val priceRaw: Double,
    val currency: String,
    val term: FeaturedProductTerm,
    val trialDays: Int,
) {

    abstract val isTrialAvailable: Boolean

    /**
     * Returns today shifted by duration days, formatted in the device locale as day, short month
     * and year. Zero keeps today and a negative value moves back.
     */
    fun startDate(duration: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, duration)
        val sdf = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    abstract fun getFormatterString(resourceString: String): String

    companion object {

        /**
         * Converts a billing period string with parsePeriod. Any throwable is logged and becomes 0
         * trial days instead of propagating.
         */
        private fun mapTrialDays(value: String): Int {
            return try {
                parsePeriod(value)
            } catch (t: Throwable) {
                Timber.e(t)
                0
            };
        }

        fun fromIapProduct(iapProduct: IapProduct, isTrialEligible: Boolean): IapFeaturedProduct {
            // Only the first offer is read: its last pricing phase gives the billing term, and its
            // first phase gives the trial length.
            val phases = iapProduct.skuDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList
                ?: emptyList()
            // A first phase priced at zero micros or less counts as a free trial, but a trial is
            // offered only when the caller also reports eligibility.
            val hasFreePhase =
                phases.isNotEmpty() && phases[0].priceAmountMicros <= 0L
            return IapFeaturedProduct(
                id = iapProduct.sku.orEmpty(),
                title = iapProduct.name ?: "",
                price = "${iapProduct.productPrice} ${iapProduct.currency}",
                priceRaw = iapProduct.priceRaw,
                currency = iapProduct.currency,
                term = FeaturedProductTerm.parse(phases.last().billingPeriod),
                trialDays = mapTrialDays(phases.first().billingPeriod),
                isTrialAvailable = isTrialEligible && hasFreePhase,
                iapProduct = iapProduct,
            )
        }

        fun fromSubscription(subscription: Subscription): SubscriptionFeaturedProduct {
            // The term is always MonthTerm here, and without a promo campaign the trial length
            // falls back to 7 days.
            return SubscriptionFeaturedProduct(
                id = subscription.id,
                title = subscription.name,
                price = subscription.price,
                priceRaw = subscription.priceRaw,
                currency = subscription.currency,
                term = MonthTerm,
                trialDays = subscription.promoCampaign?.duration ?: 7,
                subscription = subscription,
            )
        }
    }
}
