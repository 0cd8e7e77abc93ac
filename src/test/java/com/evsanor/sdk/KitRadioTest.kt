package com.evsanor.sdk

import android.media.MediaPlayer
import android.support.v4.media.session.MediaSessionCompat
import com.evsanor.dravino.android.radio.player.RadioMediaPlayer
import com.evsanor.dravino.android.radio.v2.service.MediaSessionConnector
import com.evsanor.dravino.android.radio.v2.service.RadioService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** The kit's radio service: the media session a car drives and the browse tree it reads. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitRadioTest {

    @get:Rule
    val kit = KitTestSupport()

    private fun radio(): RadioService {
        kit.initKit()
        return Robolectric.buildService(RadioService::class.java).create().get()
    }

    /** Picking another issue releases the player of the issue picked before. */
    @Test
    fun pickingAnotherIssueReleasesThePreviousPlayer() {
        val radio = radio()
        val app = RuntimeEnvironment.getApplication()
        val connector = MediaSessionConnector(app, MediaSessionCompat(app, "radio"), radio.radioRepository,
            radio.browseTree, radio.analyticsService, {}, { null }, {}, {})
        val player = MediaSessionConnector::class.java.getDeclaredField("player").apply { isAccessible = true }
        connector.MediaSessionCallback().onPlayFromMediaId("ml01|20261215", null)
        val first = player.get(connector) as RadioMediaPlayer
        connector.MediaSessionCallback().onPlayFromMediaId("ml01|20261214", null)
        val mediaPlayer = RadioMediaPlayer::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer.get(first) as MediaPlayer).state)
    }
}
