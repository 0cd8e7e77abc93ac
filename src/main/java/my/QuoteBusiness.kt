/*
 * Quote text with its author and the author's position, all nullable.
 */
package my

data class QuoteBusiness(
    val description: String?,
    val author: String?,
    val authorPosition: String?
)
