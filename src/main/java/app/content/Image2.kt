/*
 * Holds one image or media item's data for article content. galleryCount is the only mutable field
 * and defaults to -1. duration defaults to null.
 */
package app.content

data class Image2 @JvmOverloads constructor(val imageUri: String?, val mimeType: String?, val title: String, val caption: String, val signature: String, val aspectRatio: Float, val primary: Boolean, val duration: Long? = null, var galleryCount: Int = -1, val hasPadding: Boolean = false, val mediaId: String, val account: String, val showAds: Boolean = false, val mediaUri: String, val isLive: Boolean = false, val isSocialYoutube: Boolean = false) : ContentItem()
