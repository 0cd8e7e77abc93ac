package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamily as s_2

data class GeneralButtonsStyle(
    private val fontRes: Int = R.font.marcin_antb_bold,
    private val font: s_2? = null,
    val fontSizeSp: Float = 13f,
    val elevation: Float = 0f,
    val cornerRadius: Int = 2,
) {
    /**
     * An explicit font overrides fontRes; -1 means no resource and falls back to s_2.b. Computed
     * once, lazily.
     */
    val fontFamily: s_2 by lazy {
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
