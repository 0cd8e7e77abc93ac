package com.dailymotion.player.android.sdk.webview.events

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The web player's events as the factory types them. */
@RunWith(RobolectricTestRunner::class)
class PlayerEventFactoryTest {

    @Test
    fun volumeChangeKeepsAFractionalLevel() {
        val payload = """{"volume":0.5,"muted":false}"""
        // The event name and the payload are passed both as the raw string and as a parsed
        // JSONObject.
        val event = PlayerEventFactory.parseEvent("volumechange", payload, JSONObject(payload)) as VolumeChangeEvent
        assertEquals(0.5, event.volume, 0.0)
    }
}
