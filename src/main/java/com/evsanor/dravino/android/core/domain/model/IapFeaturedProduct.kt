/*
 * Carries a store in-app product whose trial availability is fixed at creation, and fills price,
 * trial duration and start date placeholders from its own fields.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.utils.misc.formatString

class IapFeaturedProduct(
    id: String,
    title: String,
    price: String,
    priceRaw: Double,
    currency: String,
    term: FeaturedProductTerm,
    trialDays: Int,
    override val isTrialAvailable: Boolean,
    val iapProduct: IapProduct,
) : FeaturedProduct(id, title, price, priceRaw, currency, term, trialDays) {

    override fun getFormatterString(resourceString: String): String {
        // The start date is today plus trialDays, so when parsing gave 0 days it is today.
        return resourceString.formatString(
            mutableMapOf(
                "{price}" to price,
                "{duration}" to trialDays.toString(),
                "{start_date}" to startDate(trialDays),
            )
        )
    }
}
