/*
 * Holds photo metadata with a default for every field, so Photo() builds an empty photo. A
 * secondary constructor maps a positional argument list onto the primary one and leaves boldTitle,
 * linkExternal, photoLink and watermark null.
 */
package com.jalrevex.jalrevex.domains.medias

/**
 * As a data class, equality compares every field, unlike PhotoGalleryItem, which compares only the
 * url.
 */
data class Photo(
    val boldTitle: String? = null,
    val title: String = "",
    val url: String = "",
    val urlLarge: String? = "",
    val caption: String? = "",
    val agency: String? = "",
    val author: String? = "",
    val linkExternal: String? = null,
    val notShow: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val mimeType: String? = null,
    val photoLink: String? = null,
    val watermark: String? = null
) {
    // playButton is accepted but not stored
    constructor(
        title: String,
        url: String,
        urlLarge: String?,
        caption: String?,
        agency: String?,
        author: String?,
        notShow: Int,
        playButton: Int,
        width: Int,
        height: Int,
        mimeType: String?
    ) : this(null, title, url, urlLarge, caption, agency, author, null, notShow, width, height, mimeType, null)
}
