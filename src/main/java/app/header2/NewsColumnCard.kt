/*
 * Feed item holding one news block and an optional second one, with group, column and branding
 * flags; lastOfArea can be changed later.
 */
package app.header2

data class NewsColumnCard(
    val newsColumn: NewsBlock,
    val newsColumSecond: NewsBlock?,
    val areaName: String?,
    val isLastOfGroup: Boolean,
    var lastOfArea: Boolean,
    val isFirstColum: Boolean,
    val isBranded: Boolean
) : BlockItem()
