/*
 * Holds an image entry that carries its ImageInfo detail and returns its id as the key.
 */
package app.live

import aps.ads.ImageInfo

class ImageViewEntity(
        val id: String,
        feed: String,
        val pinned: Boolean,
        val date: String,
        val title: String,
        content: String,
        val detail: ImageInfo
) : LabelHolder(id) {

    override fun getKey() = id
}
