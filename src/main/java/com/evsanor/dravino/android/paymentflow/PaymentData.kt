/*
 * Holds the inputs for one payment flow and works out the featured products when it is built;
 * building it can change the GetIssuesResponse that is passed in.
 */
package com.evsanor.dravino.android.paymentflow

import android.util.SparseArray
import com.android.billingclient.api.ProductDetails
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.domain.model.PremiumProductInfo
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.registration.Subscription

data class PaymentData(
	val subscriptionPlans: List<Subscription>,
	val userData: SparseArray<RegistrationFieldData>,
	val getIssuesResponse: GetIssuesResponse,
	val premiumInfo: PremiumProductInfo? = null,
	val selectedProduct: ProductDetails? = null,
) {

	/**
	 * Cases are tried in order: a premium product id first, then a PressDisplay service, and
	 * otherwise any non-free plans.
	 */
	val featuredProducts: List<FeaturedProduct> = when {
		premiumInfo?.premiumProductId != null -> {
			getIssuesResponse.iapProducts
				.filter { it.sku == premiumInfo.premiumProductId }
				.onEach {
					// Matching products are removed from the response, so a second PaymentData
					// built from the same response finds no premium match.
					getIssuesResponse.iapProducts.remove(it)
					getIssuesResponse.iapProductSkus.remove(it.sku)
				}
				.map { FeaturedProduct.fromIapProduct(it, premiumInfo.isTrialEligible) }
		}
		getIssuesResponse.service.isPressDisplay -> subscriptionPlans
			.filter { it.isFeatured }
			.map(FeaturedProduct::fromSubscription)

		else -> {
			subscriptionPlans
				.filter { it.isFreeSubscription.not() }.map(FeaturedProduct::fromSubscription)
				.ifEmpty {
					if (subscriptionPlans.isNotEmpty()) {
						listOf(FeaturedProduct.fromSubscription(subscriptionPlans[0]))
					} else {
						emptyList()
					}
				}
		}
	}
}
