/*
 * Immutable value that holds an author's name, photo and details text, all required.
 */
package my

data class AuthorBusiness(
    val name: String,
    val photo: String,
    val details: String
)
