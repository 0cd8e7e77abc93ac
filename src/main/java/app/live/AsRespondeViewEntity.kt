/*
 * Holds a question card: the asker's name plus the question and answer as HTML, keyed by id.
 */
package app.live

data class AsRespondeViewEntity(
    val id: String,
    val asker: String,
    val askHtml: String,
    val answerHtml: String
) : LabelHolder(id)
