/*
 * Immutable data for one list card: article text and image fields, nullable where a card may lack
 * them, non-null media strings, and display flags. Only arcId, system, highlight, location and
 * isHidden have defaults, so every other field must be passed.
 */
package app.ui.model

import app.content.model2.ContentStatus

data class ListCardItem(
    val arcId: String = "",
    val system: String = "",
    val newsUrl: String?,
    val headLine: String?,
    val highlight: String? = null,
    val subtitle: String?,
    val imageUrl: String?,
    val author: String?,
    val kicker: String?,
    val isLive: Boolean,
    val location: String? = null,
    val tagIcon: ContentStatus?,
    val isItalic: Boolean,
    val mediaId: String,
    val mediaTitle: String,
    val mediaDuration: String,
    val mediaThunbnail: String,
    val accountName: String,
    val mediaUri: String,
    val isVideo: Boolean,
    val isHidden: Boolean = false,
    val showAds: Boolean
)
