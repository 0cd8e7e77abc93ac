/*
 * Pairs one piece of text content with its type label.
 */
package app.express.model

data class ExpressElementListItem(
    val content: String,
    val type: String
)
