/*
 * Defines the closed set of actions the payment flow can request, so a receiver can handle each
 * one in an exhaustive when. Variants that expect an answer carry a callback that the handler
 * invokes with the result, such as whether an order succeeded or which service was chosen.
 */
package com.evsanor.dravino.android.paymentflow

import android.app.Activity
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.registration.Subscription

sealed class PaymentActionRequest {

    /**
     * The type is written as android.os.Bundle because the catalog Bundle import makes the short
     * name refer to the catalog type.
     */
    data class Purchase(
        val bundle: android.os.Bundle,
        val requestCode: Int
    ) : PaymentActionRequest()

    data class OpenPaymentConfirmation(
        val bundleProduct: BundleProduct?,
        val subscription: Subscription?,
        val bundle: com.evsanor.dravino.android.core.catalog.bundles.Bundle?,
        val newspaperBundle: NewspaperBundleInfo?,
        val service: Service?,
        val fromTrialBanner: Boolean,
        val requestCode: Int,
        val getIssuesResponse: GetIssuesResponse?
    ) : PaymentActionRequest()

    object Empty : PaymentActionRequest()
    object StartTrial : PaymentActionRequest()

    /**
     * Inside this class, Purchase names the nested variant, so the billing library's Purchase must
     * be fully qualified. item may be null.
     */
    data class StartOrder(
        val getIssuesResponse: GetIssuesResponse,
        val item: com.android.billingclient.api.Purchase?,
        val completion: (success: Boolean) -> Unit
    ) : PaymentActionRequest()

    data class OpenAvailableNewspaper(
    val getIssuesResponse: GetIssuesResponse
    ) : PaymentActionRequest()

    data class DownloadAvailableNewspaper(
        val getIssuesResponse: GetIssuesResponse
    ) : PaymentActionRequest()

    /**
     * Data classes holding lambdas compare equal only when they hold the same callback instance.
     */
    data class ShowNetworkError(val callback: () -> Unit) : PaymentActionRequest()

    object NothingToRestore : PaymentActionRequest()

    data class SelectService(val allServices: List<Service>, val callback: (Service) -> Unit) : PaymentActionRequest() {
    }

    data class OpenScreen(val screen: Screen, val args: android.os.Bundle, val requestCode: Int) : PaymentActionRequest()

    enum class Screen {
        RegisterAccount,
        AuthorizeAccount,
        Confirmation
    }

    data class Finish(val code: Int) : PaymentActionRequest()

    data class GetThumbnailMetrics(val callback: (context: Activity, thumbnailWidth: Int) -> Unit) : PaymentActionRequest()
}
