/*
 * A plain holder of three nullable strings, with data-class equality, hashing and copy.
 */
package app.header

data class HeaderConfigBusiness(
    val name: String?,
    val logo: String?,
    val link: String?
)
