/*
 * When invoked, reports a premium subscription purchase to analytics and then passes the same
 * purchase to trackPurchase.
 */
package com.evsanor.dravino.android.paymentflow

import com.android.billingclient.api.Purchase

internal class PremiumSubscriptionTracking(
    private val viewModel: PaymentViewModel,
    private val googlePurchase: Purchase
) : () -> Unit{
    override fun invoke() {
        viewModel.analyticsTracker.PR_PremiumSubscriptionPurchased()
        viewModel.trackPurchase(googlePurchase)
    }
}
