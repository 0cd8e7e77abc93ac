/*
 * Holds link fonts and a size. Each family resolves lazily once: the explicit FontFamily, then a
 * resource id other than -1, then FontFamily.Default.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily

data class LinksStyle(
    private val fontRes: Int = R.font.marcin_antb_bold,
    private val font: FontFamily? = null,
    private val noClickableFontRes: Int = R.font.marcin_antb_regular,
    private val noClickableFont: FontFamily? = null,
    val fontSizeSp: Float = 13f
) {
    val fontFamily: FontFamily by lazy {
        font ?: fontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamily.Default
    }
    val noClickableFontFamily: FontFamily by lazy {
        noClickableFont ?: noClickableFontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamily.Default
    }
}
