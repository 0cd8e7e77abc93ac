/*
 * Models a section's media items as a closed set of three kinds: photo, video and audio. Each kind
 * passes its own URL and mime type up to the shared imageUrl and mime fields, so callers can read
 * those without knowing the kind. Each kind also decides through showPlayButton whether a play
 * overlay is drawn: photos and videos decide from a watermark value, and audio never shows one.
 */
package com.jalrevex.jalrevex.domains.section

import com.jalrevex.jalrevex.domains.news.AudioDetails
import com.jalrevex.jalrevex.domains.news.VideoAdditionalProperties

sealed class MediaElement(val imageUrl: String, val mime: String?) {

    /**
     * Whether a play icon should be drawn over the element's image.
     */
    abstract fun showPlayButton(): Boolean

    data class ElementPhoto(
        val elementType: String,
        val url: String,
        val height: Int,
        val width: Int,
        val mimeType: String?,
        val align: String?,
        val sourceName: String?,
        val channel: String?,
        val caption: String,
        val author: String,
        val agency: String,
        val showCaption: Boolean,
        val watermark: String?
    ) : MediaElement(url, mimeType) {
        override fun showPlayButton(): Boolean {
            // A null watermark compares unequal, so only the exact, case-sensitive value "video"
            // marks a photo as a video still.
            return watermark.equals("video")
        }
    }

    data class ElementVideo(
        val uri: String,
        val streamUri: String,
        val idExternal: String?,
        val width: Int,
        val height: Int,
        val mimeType: String?,
        val accountNameId: String?,
        val isLive: Boolean,
        val caption: String,
        val title: String?,
        val author: String,
        val agency: String,
        val additionalProperties: VideoAdditionalProperties,
        val sourceName: String?
    ) : MediaElement(uri, mimeType) {
        override fun showPlayButton(): Boolean {
            // Reads the watermark from the nested properties rather than from the element itself,
            // with the same exact-match rule as for photos.
            return additionalProperties.watermark.equals("video")
        }

    }

    data class ElementAudio(
        val agency: String?,
        val audioId: String,
        val author: String?,
        val accountNameId: String?,
        val caption: String?,
        var details: AudioDetails? = null
    ) : MediaElement("","") {
        override fun showPlayButton(): Boolean {
            return false
        }
    }
}
