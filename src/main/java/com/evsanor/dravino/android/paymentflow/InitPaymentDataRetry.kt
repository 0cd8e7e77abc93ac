/*
 * Wraps initPaymentData with a fixed flag so the call can be rerun later.
 */
package com.evsanor.dravino.android.paymentflow

internal class InitPaymentDataRetry(
    private val viewModel: PaymentViewModel,
    private val canContinueWithLastAction: Boolean
) : () -> Unit{
    override fun invoke() = viewModel.initPaymentData(canContinueWithLastAction)
}
