/*
 * Declares tracking calls for the video feed: a tap on a video, a tap to read its article, and the
 * carousel and grid views being shown.
 */
package com.evsanor.dravino.android.core.analytics

interface VideoCarouselAnalyticsTracker {
    fun videoFeedTapped(videoId: String, articleId: String, videoSource: ScreenSource)

    fun videoReadArticleTapped(videoId: String, articleId: String)

    fun videoFeedCarouselView()

    fun videoFeedGridView()

    enum class ScreenSource(name: String) {
        CAROUSEL("Carousel"),
        GRID("Grid")
    }
}
