/*
 * Decides whether a user may start a free trial by combining store pricing with a server-side
 * eligibility check. isTrialEligible fetches the subscription status and looks up store details
 * for its premium product id. It tests whether that product's first pricing phase is free and ANDs
 * this with the eligibility service's flag. It then pairs the result with the
 * unlimited-subscription check in a UserTrialEligibility.
 */
package com.evsanor.dravino.android.core.subscription

import com.android.billingclient.api.ProductDetails
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.iap.BillingServiceFacade

class TrialEligibilityDelegate(
    private val billingServiceFacade: BillingServiceFacade,
    private val trialEligibilityService: TrialEligibilityService
) {

    fun startBillingConnection() {
        billingServiceFacade.startConnection()
    }

    fun endBillingConnection() {
        billingServiceFacade.endConnection()
    }

    fun isTrialEligible(service: Service) = SubscriptionService.getSubscriptionStatusAsyncObs(service)
        .flatMap { userSubscriptionStatus ->
            billingServiceFacade.getSkuInfo(listOfNotNull(userSubscriptionStatus.premiumProductId))
        }
        .map { productDetails ->
            if (productDetails.values.isNotEmpty()) {
                val premiumProduct = productDetails.values.first()
                isPremiumTrialAvailable(premiumProduct)
            } else {
                false
            }
        }
        .zipWith(
            trialEligibilityService.eligible(service),
            { isGoogleEligible, isEligible ->
                isGoogleEligible && isEligible.eligible
            })
        .zipWith(
            SubscriptionService.isUnlimitedSubscription(service),
            { isEligible, isPremiumAvailable ->
                UserTrialEligibility(isEligible, isPremiumAvailable)
            }
        )

    /**
     * Reads only the first offer's phases and treats a first phase costing zero or less as a free
     * trial, so 0 micros gives true and 4990000 gives false.
     */
    private fun isPremiumTrialAvailable(productDetails: ProductDetails): Boolean {
        val freePricings = productDetails.subscriptionOfferDetails
            ?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            .orEmpty()
        return freePricings.isNotEmpty() && freePricings.first().priceAmountMicros <= 0L
    }

}
