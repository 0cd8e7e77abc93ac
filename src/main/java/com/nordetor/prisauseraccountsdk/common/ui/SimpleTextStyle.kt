/*
 * Holds plain text settings, resolving the font family lazily on first access.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R

import androidx.compose.ui.text.font.FontFamily

data class SimpleTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 16f,
) {
    val fontFamily: FontFamily by lazy {
        // A resource that fails to load also ends at FontFamily.Default, since loadFontFamily
        // catches any Exception.
        font ?: if (fontRes != -1) {
            fontRes.loadFontFamily()
        } else {
            FontFamily.Default
        }
    }
}
