/*
 * Pairs a photo with an optional video, and the video's presence marks the item as a thumbnail.
 */
package com.jalrevex.jalrevex.domains.medias

class PhotoGalleryItem(
    val photo: Photo,
    val video: Video? = null
) {
    constructor(photo: Photo) : this(photo, null)

    /**
     * Items are equal when their photo urls match, whatever their videos are.
     */
    override fun equals(other: Any?) =
        (other as? PhotoGalleryItem)?.photo?.url == photo.url

    override fun hashCode() = photo.url.hashCode()

    fun isVideoThumbnail() = video != null
}
