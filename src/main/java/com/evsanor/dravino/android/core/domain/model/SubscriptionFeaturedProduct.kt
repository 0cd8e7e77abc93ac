/*
 * Wraps a backend subscription whose trial depends on an optional promo campaign, and fills price,
 * duration and start date placeholders for display.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.misc.formatString

class SubscriptionFeaturedProduct(
    id: String,
    title: String,
    price: String,
    priceRaw: Double,
    currency: String,
    term: FeaturedProductTerm,
    trialDays: Int,
    val subscription: Subscription,
) : FeaturedProduct(id, title, price, priceRaw, currency, term, trialDays) {

    /**
     * Only a present promo campaign makes a trial available; a nonzero trialDays alone does not.
     */
    override val isTrialAvailable: Boolean = subscription.promoCampaign != null

    override fun getFormatterString(resourceString: String): String {
        val strings = mutableMapOf("{price}" to price)
        val campaign = subscription.promoCampaign
        // With a campaign, its duration drives both placeholders, so 14 days puts the start date
        // two weeks ahead. Otherwise trialDays is used, which fromSubscription defaults to 7.
        if (campaign != null) {
            strings["{duration}"] = campaign.duration.toString()
            strings["{start_date}"] = startDate(campaign.duration)
        } else {
            strings["{duration}"] = trialDays.toString()
            strings["{start_date}"] = startDate(trialDays)
        }

        return resourceString.formatString(strings)
    }
}
