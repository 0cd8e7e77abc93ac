/*
 * Holds regular and clickable fonts and a size. Each font resolves lazily once: an explicit
 * FontFamily wins, then the resource unless it is -1, then FontFamily.Default.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily

data class InfoTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: FontFamily? = null,
    private val clickableFontRes: Int = R.font.marcin_antb_bold,
    private val clickableFont: FontFamily? = font,
    val fontSizeSp: Float = 14f
) {
    val fontFamily: FontFamily by lazy {
        font ?: fontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamily.Default
    }
    val clickableFontFamily: FontFamily by lazy {
        clickableFont ?: clickableFontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamily.Default
    }
}
