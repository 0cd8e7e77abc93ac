/*
 * Holds navigation bar text settings and resolves its font family lazily, once per instance, on
 * first access.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R

import androidx.compose.ui.text.font.FontFamily

data class NavBarStyle(
    private val fontRes: Int = R.font.marcin_antb_bold,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 14f,
    val lineHeight: Float = 16f,
) {
    val fontFamily: FontFamily by lazy {
        // Priority: an explicit font, then fontRes unless it is -1, then FontFamily.Default.
        font ?: if (fontRes != -1) {
            fontRes.loadFontFamily()
        } else {
            FontFamily.Default
        }
    }
}
