package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamily as s_2

data class CheckBoxTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: s_2? = null,
    val fontSizeSp: Float = 14f,
) {
    /**
     * An explicit font wins. A fontRes of -1 skips loading and uses s_2.b. Resolved once, on first
     * access.
     */
    val fontFamily: s_2 by lazy {
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
