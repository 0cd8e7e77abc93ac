/*
 * Reports ad start to OMID using OmidManager's current adDuration and player volume 1f, then logs
 * it; adDuration must be set first.
 */
package com.dailymotion.player.android.sdk.ads.omid

import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.iab.omid.library.dailymotion3.adsession.media.MediaEvents

internal object StartAction : (MediaEvents) -> Unit {

    override fun invoke(events: MediaEvents) {
        events.start(OmidManager.adDuration, 1f)
        AdsLogger.logOmidAction("start duration=${OmidManager.adDuration}")
    }
}
