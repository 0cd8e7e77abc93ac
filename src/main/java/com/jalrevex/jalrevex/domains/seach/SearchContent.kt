package com.jalrevex.jalrevex.domains.seach

import com.jalrevex.jalrevex.domains.news.BodyElement
import java.util.Date

/**
 * Every field except isFreemiumT2 may be null; kicker is private, so callers only reach it through
 * getKicker, which can hide it.
 */
data class SearchContent(
    val id: String?,
    val type: String?,
    val genre: String?,
    val uri: String?,
    val title: String?,
    val subTitle: String?,
    private val kicker: String?,
    val image: String?,
    val authors: List<String>?,
    val updatedDate: Date?,
    val contentBody: String?,
    val isPremium: Boolean?,
    val forSubscribers: Boolean?,
    val isFreemiumT2: Boolean,
    val video: BodyElement.Video?,
    val isLive: Boolean?,
    val displayKicker: Boolean?
) {
    // The kicker is only exposed when it is meant to be shown and is not empty
    fun getKicker(): String? =
        if (displayKicker == true && (kicker?.length ?: 0) > 0) kicker else null
}
