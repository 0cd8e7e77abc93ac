/*
 * Image reference together with its caption, agency and author text.
 */
package app.express.model

data class ExpressNewsPicture(
    val uri: String,
    val caption: String,
    val agency: String,
    val author: String
)
