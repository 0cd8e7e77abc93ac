/*
 * Describes an image. Only uri and aspectRatio must be given; every text field defaults to an
 * empty string.
 */
package article.model

data class ImageItem(
    val uri: String,
    val mimeType: String = "",
    val aspectRatio: Float,
    val title: String = "",
    val caption: String = "",
    val author: String = "",
    val agency: String = "",
    val link: String = "",
)
