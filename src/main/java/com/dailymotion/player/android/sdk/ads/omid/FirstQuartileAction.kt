/*
 * Singleton function object that, given an OMID media events handle, reports the first quartile of
 * ad playback and then logs it.
 */
package com.dailymotion.player.android.sdk.ads.omid

import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.iab.omid.library.dailymotion3.adsession.media.MediaEvents

internal object FirstQuartileAction : (MediaEvents) -> Unit {

    override fun invoke(events: MediaEvents) {
        events.firstQuartile()
        AdsLogger.logOmidAction("firstQuartile")
    }
}
