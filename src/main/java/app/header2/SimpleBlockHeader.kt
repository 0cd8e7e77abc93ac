/*
 * Feed header item for an area with optional light and dark logos and divider colors; uppercase
 * defaults to true.
 */
package app.header2

import androidx.compose.ui.graphics.Color

data class SimpleBlockHeader(
    val areaName: String,
    val headerViewEntity: HeaderViewEntity? = null,
    val logoLight: String? = null,
    val logoDark: String? = null,
    val dividerLight: Color? = null,
    val dividerDark: Color? = null,
    val uppercase: Boolean = true
) : BlockItem()
