/*
 * Holds one item of a content list. Most fields are nullable, but updatedDate, contentRestriction
 * and isLive must always be set.
 */
package app.content.model2

import java.util.Date

internal data class ListContentBusiness(
    val id: String?,
    val type: String?,
    val genre: String?,
    val uri: String?,
    val title: String?,
    val subTitle: String?,
    val kicker: String?,
    val image: ImageBusiness?,
    val authors: List<String>?,
    val updatedDate: Date,
    val contentBody: String?,
    val contentRestriction: ContentStatus,
    val video: VideoBusiness?,
    val isLive: Boolean
)
