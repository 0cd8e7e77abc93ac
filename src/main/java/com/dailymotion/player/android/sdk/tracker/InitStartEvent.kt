/*
 * Tracking event named native_web_player_init_start, adding no fields or overrides.
 */
package com.dailymotion.player.android.sdk.tracker

internal class InitStartEvent(eventBuilder: EventBuilder) : TrackerEvent(
    name = "native_web_player_init_start",
    eventBuilder = eventBuilder
)
