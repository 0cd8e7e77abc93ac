package com.evsanor.dravino.android.core.analytics

/** One impression event: the item seen and the event's parameters (e.g. "type" and "value"). */
data class ImprTrackEventData(
    val item: TrackableItem,
    val params: Map<String, String> = emptyMap()
)
