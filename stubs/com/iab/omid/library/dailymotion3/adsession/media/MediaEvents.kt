// Stand-in for the IAB Open Measurement SDK's MediaEvents (Dailymotion build; not served): the media playback signals of an ad session; inert.
package com.iab.omid.library.dailymotion3.adsession.media

class MediaEvents {
    fun start(duration: Float, mediaPlayerVolume: Float) {
    }

    fun firstQuartile() {
    }

    fun midpoint() {
    }

    fun thirdQuartile() {
    }
}
