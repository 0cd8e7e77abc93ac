/*
 * Pairs a credits title with its body text; it is not a ContentItem.
 */
package app.content

data class CreditsItem(val title: String, val body: String)
