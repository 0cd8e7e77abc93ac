/*
 * Models the kinds of video as a sealed hierarchy. Each subtype passes a fixed integer code from
 * the companion constants as type, and the mutable title starts empty.
 */
package com.jalrevex.jalrevex.domains.contents

sealed class VideoBO(val type: Int,
                     var title: String = ""){
    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_NATIVE = 1
        const val TYPE_YOUTUBE = 2
        const val TYPE_DAILYMOTION = 3
    }

    /**
     * Unknown is a single object, so setting its title changes it for every place that uses
     * Unknown.
     */
    object Unknown: VideoBO(TYPE_UNKNOWN)
    data class Native(
        val src: String,
        val url: String): VideoBO(TYPE_NATIVE)
    data class Youtube(val src: String):VideoBO(TYPE_YOUTUBE)
    data class Dailymotion(val id: String,
                           val tags: String): VideoBO(TYPE_DAILYMOTION)
}
