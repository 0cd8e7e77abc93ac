package com.nordetor.prisauseraccountsdk.common.ui

import androidx.compose.ui.text.font.FontFamily
import com.nordetor.prisauseraccountsdk.R

data class TitleTextStyle(
    private val fontRes: Int = R.font.majrittx_bold,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 22f
) {
    // An explicit font wins; a fontRes of -1 means no resource to load.
    val fontFamily: FontFamily by lazy {
        // Nothing is loaded until first read, so building the style never loads a font resource.
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
