/*
 * Applied to each watcher once a send ends: a null error reports onSendSuccess, otherwise
 * onSendError gets the tracker and a code-and-message string.
 */
package com.dailymotion.player.android.sdk.tracker

internal class ErrorEventAction(val error: TrackerError?, val tracker: TrackerContext, val event: TrackerEvent) :
    (TrackerWatcher) -> Unit {
    override fun invoke(w: TrackerWatcher) {
        if (error == null) {
            w.onSendSuccess(tracker.playerViewId, event)
        } else {
            w.onSendError(tracker, tracker.playerViewId, event, "code=${error.errorCode}, message=${error.message}")
        }
    }
}
