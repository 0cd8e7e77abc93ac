/*
 * A ContentItem pairing a text string with a tag string, both required.
 */
package app.content

data class TitleBody(val text: String, val tag: String) : ContentItem()
