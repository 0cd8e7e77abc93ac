/*
 * Feed header item naming an area, with an optional logo resource and header entity that default
 * to null.
 */
package app.header2

data class DoubleBlockHeader(
    val areaName: String,
    val logoRes: Int? = null,
    val headerViewEntity: HeaderViewEntity? = null
) : BlockItem()
