/*
 * Author profile data held by AboutAuthor.detail; every field is a non-null string.
 */
package app.content

data class AuthorDetail(
    val id: String,
    val image: String,
    val fullName: String,
    val bio: String,
    val website: String,
    val twitter: String
)
