/*
 * Describes an image by URI, MIME type and aspect ratio; all text fields after these default to
 * empty strings.
 */
package app.content.model2

internal data class ImageBusiness(
    val uri: String,
    val mimeType: String,
    val aspectRatio: Float,
    val title: String = "",
    val caption: String = "",
    val author: String = "",
    val agency: String = "",
    val link: String = ""
)
