package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily

data class GeneralButtonsStyle(
    private val fontRes: Int = R.font.marcin_antb_bold,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 13f,
    val elevation: Float = 0f,
    val cornerRadius: Int = 2,
) {
    /**
     * An explicit font overrides fontRes; -1 means no resource and falls back to
     * FontFamily.Default. Computed once, lazily.
     */
    val fontFamily: FontFamily by lazy {
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
