/*
 * One player's stat line: name, position, integer value, image and URL, all nullable.
 */
package my

data class PlayerStatsBusiness(
    val name: String?,
    val position: String?,
    val value: Int?,
    val img: String?,
    val url: String?
)
