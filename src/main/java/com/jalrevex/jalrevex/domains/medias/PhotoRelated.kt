package com.jalrevex.jalrevex.domains.medias

/** The picture of a related story: its url (null when missing) and size in pixels. */
data class PhotoRelated(
    val url: String?,
    val width: Int,
    val height: Int,
)
