/*
 * Singleton function object that reports the ad's third quartile to OMID media events, then logs
 * it.
 */
package com.dailymotion.player.android.sdk.ads.omid

import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.iab.omid.library.dailymotion3.adsession.media.MediaEvents

internal object ThirdQuartileAction : (MediaEvents) -> Unit {

    override fun invoke(events: MediaEvents) {
        events.thirdQuartile()
        AdsLogger.logOmidAction("thirdQuartile")
    }
}
