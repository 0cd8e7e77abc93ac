/*
 * Holds a search tag's names, type, element count and changeable photo URL.
 */
package app.search2

data class SearchTagViewEntity(
    val normalizedName: String,
    val displayName: String,
    val type: String,
    val numberElements: Int,
     var photoUrl: String?
) {
    companion object
}
