/*
 * Holds a player view's identifiers and context, plus the watcher list that the tracker actions
 * notify.
 */
package com.dailymotion.player.android.sdk.tracker

import android.content.Context

internal class TrackerContext(
    val appContext: Context,
    val playerViewId: String,
    val playerId: String,
    val trackerSource: String?,
) {
    val events = ArrayList<TrackerWatcher>()
}
