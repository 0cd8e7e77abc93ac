package com.nordetor.prisauseraccountsdk.common.ui

import androidx.compose.ui.text.font.FontFamily
import com.nordetor.prisauseraccountsdk.R

/**
 * equals() and hashCode() cover fontRes and font only, not the lazily resolved fontFamily.
 */
data class SubTitleTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 16f
) {
    // An explicit font wins; a fontRes of -1 means no resource to load.
    val fontFamily: FontFamily by lazy {
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
