package com.evsanor.dravino.android.core.analytics

/**
 * Gifted issues granted through an ad widget, and the video watched for them. Every event has an empty default
 * body, so a tracker implements only the ones it reports.
 */
interface AdgetAnalyticsTracker {

    fun PR_GiftedIssueAdget(campaignId: String?) {}

    fun PR_GiftedIssueVideoPlayed(duration: Long, campaignId: String?) {}
}
