/*
 * Parcelable article summary whose identity is its uri alone, with read times derived from the
 * story's word count at 250 words per minute; the rounded value uses integer division, so 600
 * words give 2 minutes.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.os.Parcelable
import com.jalrevex.jalrevex.domains.section.StoryLength
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Topic(
        val title: String,
        val subTitle: String,
        val kicker: String,
        val type: String,
        val uri: String,
        var cover: TopicCover,
        val articleId: String,
        var topicBody: List<TopicBody> = listOf(),
        val storyLength: StoryLength?,
        var isInReadLater: Boolean? = null,
        var isRead: Boolean = false,
        var arcId: String = "",
        var system: String = ""
) : Parcelable {
    // Whole minutes of reading, never less than one
    @IgnoredOnParcel
    val readTimeInMinutesRounded: Int = (
            if (storyLength != null) { storyLength.wordCount / WORDS_BY_MINUTE } else { 1 }
    ).coerceAtLeast(1)

    /**
     * Fractional minutes with no clamp: 1,000 words give 4.0 and 100 words give 0.4, while a
     * missing story length gives 1.0.
     */
    @IgnoredOnParcel
    val readTimeInMinutesWithoutRound: Double = if (storyLength != null) {
        (storyLength.wordCount.toDouble() / WORDS_BY_MINUTE.toDouble())
    } else {
        1.0
    }

    /**
     * Compares only uri, matching hashCode, so topics that differ in title, cover or read flags
     * but share a uri count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Topic -> false
            else -> uri == other.uri
        }
    }

    fun hasAudio(): Boolean = cover.audio != null

    fun hasVideo(): Boolean = cover.video != null

    override fun hashCode(): Int = uri.hashCode()

    companion object {
        private const val WORDS_BY_MINUTE = 250

        // Placeholder topic whose empty uri makes it equal to any other topic with an empty uri.
        val EMPTY = Topic(
                title = "**_empty**_",
                subTitle = "",
                kicker = "",
                type = "",
                uri = "",
                articleId = "",
                storyLength = null,
                cover = TopicCover()
        )
    }
}
