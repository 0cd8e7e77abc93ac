/*
 * Image metadata: source, alt text, caption, photographer and agency, each of which may be null.
 */
package my

data class ImageItemBusiness(
    val src: String?,
    val alt: String?,
    val caption: String?,
    val photographer: String?,
    val agency: String?
)
