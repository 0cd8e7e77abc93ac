/*
 * A ContentItem holding an inset's text, link, author and an optional image.
 */
package app.content

data class Inset(val title: String, val body: String, val url: String, val author: String, val aspectRatio: Float, val imageUri: String?, val mimeType: String?) : ContentItem()
