package app.header2

import androidx.compose.ui.graphics.Color as f0_2

/**
 * uppercase defaults to true; every field except areaName defaults to null.
 */
data class SimpleBlockHeader(
    val areaName: String,
    val headerViewEntity: HeaderViewEntity? = null,
    val logoLight: String? = null,
    val logoDark: String? = null,
    val dividerLight: f0_2? = null,
    val dividerDark: f0_2? = null,
    val uppercase: Boolean = true
) : BlockItem()
