package news.view.entity

import app.header2.BlockItem

/**
 * Destructuring and componentN follow this private order (url, height, width, channel), not the
 * public constructor's.
 */
data class EpPhotoViewEntity private constructor(
    val url: String?,
    val height: Int?,
    val width: Int?,
    val channel: String?
) : BlockItem() {
    // Callers pass the channel second, before the dimensions
    constructor(url: String?, channel: String?, height: Int?, width: Int?) : this(url, height, width, channel)
}
