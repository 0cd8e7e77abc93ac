package com.evsanor.dravino.android.core.analytics

/**
 * An item whose impressions are tracked: the domain it comes from (a featured document's owner, a
 * campaign) and whether it is sponsored content, which also counts as an ad impression.
 */
data class TrackableItem(
    val domain: String?,
    val isSponsored: Boolean = false
)
