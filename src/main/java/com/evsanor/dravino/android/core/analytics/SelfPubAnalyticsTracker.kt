/*
 * Declares tracking calls for taps on sponsor PDF items. Both calls have empty default bodies, so
 * implementers may override either one or neither.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity

interface SelfPubAnalyticsTracker {

    fun PR_SponsorPDF_tap_WelcomeMessage(listPosition: Int, title: String) {}

    fun PR_SponsorPDF_tap_Carousel(activity: Activity, listPosition: Int, title: String) {}

}
