/*
 * Handles the result of an order and does nothing when it failed. On success with a Google
 * purchase, an acknowledged subscription only marks the issue to open on ready and reports
 * success. An unacknowledged subscription is acknowledged first, and any other purchase is
 * consumed first. Success reporting, analytics and trackPurchase then run inside those billing
 * callbacks. Without a Google purchase, it only logs and reports success.
 */
package com.evsanor.dravino.android.paymentflow

import com.android.billingclient.api.Purchase
import com.google.android.libraries.places.internal.a_2
import h70.c_2
import java.util.regex.Pattern

internal class OrderResultHandler (
    private val googlePurchase: Purchase?,
    private val viewModel: PaymentViewModel,
    private val isGoogleSubscription: Boolean?,
    private val alreadyHaveAccess: Boolean
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            if (googlePurchase != null) {
                // Cleared for every successful Google purchase, before any billing call and
                // whatever the purchase type.
                viewModel.userSettings.setNeedToShowSplashLogin(false)

                viewModel.apply {
                    // A null isGoogleSubscription counts as false and takes the consume path
                    // below.
                    if (isGoogleSubscription == true) {
                        if (googlePurchase.isAcknowledged) {
                            val log = c_2.a
                            log.d(
                                a_2.q(log, "Payment", "item already acknowledged: ")
                                    .append(getIssuesResponse.issueTitle).append(' ')
                                    .append(getIssuesResponse.issueDate).append(' ').toString()
                            )
                            _getIssueResponse.setOpenOnReady(true)
                            // Passes true rather than alreadyHaveAccess, and returns before any
                            // analytics event or trackPurchase call.
                            viewModel.onOrderSuccess(true)
                            return
                        } else {
                            // onOrderSuccess and the tracking below run only once this acknowledge
                            // callback is invoked.
                            viewModel.billingService.acknowledgePurchase(googlePurchase) {
                                val log = c_2.a
                                log.d(
                                    a_2.q(log, "Payment", "item purchased-1: ")
                                        .append(getIssuesResponse.issueTitle).append(' ')
                                        .append(getIssuesResponse.issueDate).toString()
                                )
                                viewModel.onOrderSuccess(alreadyHaveAccess)

                                // Product ids are checked in order. If none matches the monthly
                                // pattern, or the list is empty, the purchase is tracked as a
                                // bundle subscription.
                                if (googlePurchase.products.isNotEmpty()) {
                                    for (pt in googlePurchase.products) {
                                        // Must match the whole string, e.g.
                                        // com.dravino.android.1month or
                                        // com.dravino.android.abc.1month, where the optional
                                        // segment has up to 20 letters or digits. The first match
                                        // is tracked as premium and ends the callback.
                                        if (Pattern.matches("com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month", pt)) {
                                            viewModel.analyticsTracker.PR_PremiumSubscriptionPurchased()
                                            viewModel.trackPurchase(googlePurchase)
                                            return@acknowledgePurchase
                                        }
                                    }
                                    viewModel.analyticsTracker.PR_BundleSubscriptionPurchased()
                                    viewModel.trackPurchase(googlePurchase)
                                } else {
                                    viewModel.analyticsTracker.PR_BundleSubscriptionPurchased()
                                    viewModel.trackPurchase(googlePurchase)
                                }
                            }
                        }
                    } else {
                        // Consumption covers every successful Google purchase that is not flagged
                        // as a subscription.
                        billingService.consumeProduct(googlePurchase) {
                            val log = c_2.a
                            log.d(
                                a_2.q(log, "Payment", "item purchased-2: ")
                                    .append(getIssuesResponse.issueTitle).append(' ')
                                    .append(getIssuesResponse.issueDate).toString()
                            )
                            // onOrderSuccess is skipped when the issue cid is null or empty, yet
                            // the single-issue event and trackPurchase still run.
                            if (!getIssuesResponse.issueCid.isNullOrEmpty()) {
                                viewModel.onOrderSuccess(alreadyHaveAccess)
                            }
                            viewModel.analyticsTracker.PR_SingleIssuePurchased()
                            viewModel.trackPurchase(googlePurchase)
                        }
                    }
                }


            } else {
                // With no Google purchase, success is reported without acknowledging, consuming or
                // tracking anything.
                val log = c_2.a
                log.d(
                    a_2.q(log, "Payment", "item purchased-3: ")
                        .append(viewModel.getIssuesResponse.issueTitle).append(' ')
                        .append(viewModel.getIssuesResponse.issueDate).toString()
                )
                viewModel.onOrderSuccess(alreadyHaveAccess)
            }
        }
    }
}
