/*
 * Holds the mode and media type returned by the video API.
 */
package com.dailymotion.player.android.sdk.chromecast

class VideoMetadata(videoId: String, val mode: String, val mediaType: String)
