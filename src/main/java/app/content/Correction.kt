/*
 * Wraps a correction's body text as one ContentItem in article content.
 */
package app.content

data class Correction(val body: String) : ContentItem()
