/*
 * Singleton function object that reports the ad's midpoint to OMID media events, then logs the
 * action.
 */
package com.dailymotion.player.android.sdk.ads.omid

import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.iab.omid.library.dailymotion3.adsession.media.MediaEvents

internal object MidpointAction : (MediaEvents) -> Unit {

    override fun invoke(events: MediaEvents) {
        events.midpoint()
        AdsLogger.logOmidAction("midpoint")
    }
}
