/*
 * Watcher callback that passes the tracker's player view id and the event to onNewEvent.
 */
package com.dailymotion.player.android.sdk.tracker

internal class PlayerViewEventAction(val tracker: TrackerContext, val event: TrackerEvent) :
    (TrackerWatcher) -> Unit {
    override fun invoke(w: TrackerWatcher) {
        w.onNewEvent(tracker.playerViewId, event)
    }
}
