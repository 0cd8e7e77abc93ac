/*
 * Init-error tracking event: it rebuilds the base record, adds an error object under extra holding
 * only the non-null code, reason and description, and returns the wrapped payload; if all three
 * are null, the error object is empty.
 */
package com.dailymotion.player.android.sdk.tracker

import org.json.JSONObject

internal class InitErrorEvent(
    private val errorCode: String?,
    private val errorReason: String?,
    private val errorDescription: String?,
    eventBuilder: EventBuilder,
) : TrackerEvent(name = "native_web_player_init_error", eventBuilder) {

    override fun toJson(): JSONObject = eventBuilder.startEvent(name, timestamp).run {
        eventData.getJSONObject("extra").put("error", JSONObject().apply {
            errorCode?.let { put("code", it) }
            errorReason?.let { put("reason", it) }
            errorDescription?.let { put("description", it) }
        })
        toPayload()
    }
}
