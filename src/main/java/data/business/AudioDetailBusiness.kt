/*
 * Holds the fields for one audio item, including its playback URL, length, image and the
 * ContentStatus restriction on it.
 */
package data.business

import app.content.model2.ContentStatus

data class AudioDetailBusiness(
    val audioUrl: String,
    val idExternal: String,
    val author: String,
    val name: String,
    val description: String,
    val idRef: String,
    val length:Int,
    val imageUrl: String,
    val contractId: String?,
    val site: String,
    val section: String,
    val contentRestriction: ContentStatus,
)
