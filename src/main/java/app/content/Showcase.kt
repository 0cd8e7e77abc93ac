/*
 * A ContentBlock wrapping one content string, unlike the ContentItem-based classes here.
 */
package app.content

data class Showcase(val content: String) : ContentBlock()
