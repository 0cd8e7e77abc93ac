/*
 * An RxJava mapping step that checks an access status's SKUs against the billing service and
 * returns the status updated with the verified in-app products.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import io.reactivex.Single
import io.reactivex.SingleSource

internal class PaymentInfoMapper(
        private val viewModel: NewOrderViewModel
) : (IssueAccessStatus) -> SingleSource<IssueAccessStatus> {
    override fun invoke(issueAccessStatus: IssueAccessStatus): SingleSource<IssueAccessStatus> =
            if (issueAccessStatus.skuList().isNotEmpty()) {
                viewModel.billingService.extractValidSkus(issueAccessStatus.skuList())
                        .map { issueAccessStatus.updateVerifiedIapProducts(it) }
            } else {
                // With no SKUs, the billing service is skipped and the status passes through
                // unchanged.
                Single.just(issueAccessStatus)
            }
}
