/*
 * Holds one paragraph's body text as a single ContentItem in content.
 */
package app.content

data class Paragraph(val body: String) : ContentItem()
