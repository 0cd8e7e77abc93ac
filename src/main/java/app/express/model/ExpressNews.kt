/*
 * Holds one news item's display data and works out its reading time by dividing the story's word
 * count by MINIMUM_DIVIDER_TIME.
 */
package app.express.model

import app.dispatch8.ResponseHandler
import data.business.AudioDetailBusiness

data class ExpressNews(
    val title: String,
    val subTitle: String,
    val kicker: String,
    val type: String,
    val url: String,
    val cover: ResponseHandler,
    val articleId: String,
    val expressCardBody: List<Any> = listOf(),
    val storyLength: ExpressNewsLength?,
    val isInReadLater: Boolean = false,
    var isRead: Boolean = false,
    var arcId: String = "",
    var system: String = "",
    var ttsAudioDetail: AudioDetailBusiness? = null
) {
    /**
     * Whole minutes by integer division: 600 words gives 2, and 100 words gives 0, which is raised
     * to 1. A missing word count gives 1.
     */
    val minutes: Int = (storyLength?.wordCount?.div(MINIMUM_DIVIDER_TIME) ?: 1).coerceAtLeast(1)

    /**
     * Not rounded and not raised to a minimum: 600 words gives 2.4 and 100 words gives 0.4. A
     * missing word count gives 1.0.
     */
    val fractionMinutes: Double = storyLength?.wordCount?.toDouble()?.div(MINIMUM_DIVIDER_TIME) ?: 1.0

    companion object {
        const val MINIMUM_DIVIDER_TIME = 250
        /**
         * Shared placeholder instance whose other fields are blank, false or null.
         */
        val empty = ExpressNews("**_empty**_","","","","", ResponseHandler(null, 18),"",
            listOf(), null, false, false,"","", null)
    }
}
