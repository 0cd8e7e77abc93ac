package com.evsanor.dravino.android.core.analytics

/**
 * Steps of the registration and subscription funnel. Every event has an empty default
 * body, so a tracker implements only the ones it reports.
 */
interface PaymentConversionAnalyticsTracker {

    fun registrationSubmitted() {}

    fun registrationConfirmed() {}

    fun subscriptionSubmitted() {}

    fun subscriptionConfirmed() {}

    fun paymentLandingOpened() {}

    fun errorShown() {}

    fun landingOpened() {}
}
