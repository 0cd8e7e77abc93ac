/*
 * Checks that MediaButtonRoutingReceiver, given a media-button intent whose routing extra names
 * the radio, starts the radio service with that extra removed and the same key event.
 */
package com.jalrevex.player

import android.content.Intent
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A media button goes to the player the routing extra names, with the extra stripped and the key event kept. */
@RunWith(RobolectricTestRunner::class)
class MediaButtonRoutingReceiverTest {
    @Test
    fun explicitTargetPicksTheService() {
        val app = RuntimeEnvironment.getApplication()
        val key = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        val button = Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, key)
            .putExtra("com.jalrevex.player.EXTRA_TARGET", "radio")

        MediaButtonRoutingReceiver().onReceive(app, button)

        // nextStartedService takes the oldest intent the receiver passed to startService on the
        // shadowed application; if there is none, component!! fails the test.
        val started = shadowOf(app).nextStartedService
        assertEquals("com.evsanor.dravino.android.radio.v2.service.RadioService", started.component!!.className)
        assertEquals(false, started.hasExtra("com.jalrevex.player.EXTRA_TARGET"))
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, started.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)!!.keyCode)
    }
}
