/*
 * Marks the view model as loading, then, if the current issue has a cid, re-requests that issue to
 * refresh its response info, bundle products and IAP products before re-initializing payment data
 * with false. Otherwise it re-initializes payment data directly. The view model's
 * getIssuesResponse both supplies the request arguments and receives the refreshed values.
 */
package com.evsanor.dravino.android.paymentflow

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent
import g30.f_2
import k20.b_2
import s20.d_2

internal class BillingInfoUpdatedHandler(
    private val viewModel: PaymentViewModel
) : (BillingInfoUpdatedEvent) -> Unit {
    override fun invoke(it: BillingInfoUpdatedEvent) {
        viewModel.isLoadingInProgress.value = true

        // Without an issue cid there is nothing to re-request, so the else branch skips the
        // network round trip.
        if (viewModel.getIssuesResponse.issueCid != null) {
            val request = viewModel.issueRepository.requestIssue(
                viewModel.getIssuesResponse.issueCid,
                viewModel.getIssuesResponse.issueDate,
                viewModel.getIssuesResponse.isIncludeSupplements,
                viewModel.getIssuesResponse.service,
                null,
                true
            )
                .p(f_2.c)
                .j(b_2.a())
            // Refreshes the product info from the response, then re-initializes the payment data
            val observer = d_2({ t: GetIssuesResponse?, _: Throwable? ->
                t?.let {
                    viewModel.getIssuesResponse.also { info ->
                        info.updateResponseInfo(it.responseInfo)
                        info.setBundleProducts(it.bundleProducts)
                        info.setIapProducts(it.iapProducts)
                    }
                }

                // Runs even when t is null, so payment data is re-initialized whether or not the
                // refresh produced a response.
                viewModel.initPaymentData(false)
            }, 1)
            request.n(observer)
            viewModel.compositeDisposable.c(observer)
        } else {
            viewModel.initPaymentData(false)
        }

    }
}
