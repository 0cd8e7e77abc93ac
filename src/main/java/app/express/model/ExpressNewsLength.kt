/*
 * Size counts for a story text; any of them may be null.
 */
package app.express.model

data class ExpressNewsLength(
    val charCount: Int?,
    val wordCount: Int?,
    val paragraphCount: Int?
)
