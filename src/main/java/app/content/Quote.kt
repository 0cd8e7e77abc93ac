/*
 * A ContentItem holding quoted text; author is nullable when none is given.
 */
package app.content

data class Quote(val text: String, val author: String?) : ContentItem()
