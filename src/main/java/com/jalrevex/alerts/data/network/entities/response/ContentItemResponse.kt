/*
 * Models one network content item; comments, premium flags, authors and content blocks may be
 * null, the other fields not.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class ContentItemResponse(
    val type: String,
    val uri: String,
    val comments: CommentsResponse?,
    val headlines: HeadLineResponse,
    val isPremium: Boolean?,
    val forSubscribers: Boolean?,
    val updatedDate: Long,
    val author: List<AuthorResponse>?,
    val content: List<ContentDetailResponse>?,
    val contentRestrictions: String
)
