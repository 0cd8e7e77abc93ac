/*
 * Sends one tracking event. Watchers first get onNewEvent, then the event is serialized and posted
 * on the IO dispatcher, and finally every watcher gets the success or error result.
 */
package com.dailymotion.player.android.sdk.tracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class SendEventCoroutine(val tracker: TrackerContext, val event: TrackerEvent) {

    suspend fun run() {
        tracker.events.forEach(PlayerViewEventAction(tracker, event))

        // Exceptions from building the session or the JSON, not only from the request, become a
        // TrackerError with the exception's message and no code.
        val error = try {
            val tracker = TrackingSession()
            val json: JSONObject = event.toJson()
            val eventName: String = event.name
            withContext(Dispatchers.IO) {
                SendTrackingRequest(tracker, json, eventName).run()
            }
        } catch (e: Exception) {
            TrackerError(e.localizedMessage, null)
        }

        tracker.events.forEach(ErrorEventAction(error, tracker, event))
    }
}
