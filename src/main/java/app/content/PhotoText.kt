/*
 * A ContentItem combining title, body, link and an optional image, plus a topDivider boolean.
 */
package app.content

data class PhotoText(val title: String, val body: String, val url: String, val imageUri: String?, val mimeType: String?, val topDivider: Boolean) : ContentItem()
