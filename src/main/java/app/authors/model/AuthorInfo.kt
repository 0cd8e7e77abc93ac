/*
 * Holds one author's profile; only id and status are non-null.
 */
package app.authors.model

data class AuthorInfo (
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val byline: String?,
    val image: String?,
    val bio: String?,
    val website: String?,
    val twitter: String?,
    val status: Boolean,
)
