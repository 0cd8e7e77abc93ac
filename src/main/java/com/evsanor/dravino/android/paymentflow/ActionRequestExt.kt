/*
 * Carries out payment action requests against a GetIssuesResponse. Both open variants build a
 * NewspaperInfo from the response and pass it to OpenNewspaperHelper; they differ only in whether
 * opening waits for the issue to be ready. StartOrder copies the same response fields into an
 * OrderHelperBuilder and then places the order.
 */
package com.evsanor.dravino.android.paymentflow

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder

fun PaymentActionRequest.DownloadAvailableNewspaper.download(activity: BaseActivity) {
	openNewspaper(activity, getIssuesResponse, isWaitForReady = false)
}

fun PaymentActionRequest.OpenAvailableNewspaper.open(activity: BaseActivity) {
	openNewspaper(activity, getIssuesResponse, isWaitForReady = true)
}

private fun openNewspaper(activity: BaseActivity, getIssuesResponse: GetIssuesResponse, isWaitForReady: Boolean = true) {
	val newspaperInfo = NewspaperInfo().apply {
		cid = getIssuesResponse.issueCid
		date = getIssuesResponse.issueDate
		// The service name stays null when the response has no service.
		serviceName = getIssuesResponse.service?.name
	}

	OpenNewspaperHelper.openAvailableNewspaper(activity, newspaperInfo, getIssuesResponse.isIncludeSupplements, isWaitForReady)
}

fun PaymentActionRequest.StartOrder.orderNewspaper(orderHelperBuilder: OrderHelperBuilder) {
	// Each setter must run before orderNewspaper(), which uses whatever the builder holds at that
	// moment.
	orderHelperBuilder
		.setCid(getIssuesResponse.issueCid)
		.setDate(getIssuesResponse.issueDate)
		.setService(getIssuesResponse.service)
		.setIapData(item)
		.setIncludeSupplements(getIssuesResponse.isIncludeSupplements)
		.setWaitForReady(getIssuesResponse.isOpenOnReady)
		.setConfirmedPayment(true)
		.setSkipDownload(getIssuesResponse.isSkipDownload)
		.orderNewspaper()
}

fun PaymentActionRequest.OpenPaymentConfirmation.showScreen(routerFragment: RouterFragment) {
}
