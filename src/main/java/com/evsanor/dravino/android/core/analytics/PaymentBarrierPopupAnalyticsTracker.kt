package com.evsanor.dravino.android.core.analytics

/**
 * The pay-to-read popup shown before an issue: shown, confirmed, declined, dismissed. Every event has an empty default
 * body, so a tracker implements only the ones it reports.
 */
interface PaymentBarrierPopupAnalyticsTracker {

    fun paymentPopupBarrierShown(issueTitle: String) {}

    fun paymentPopupBarrierPositiveButtonClick() {}

    fun paymentPopupBarrierNegativeButtonClick() {}

    fun paymentPopupBarrierCanceled() {}
}
