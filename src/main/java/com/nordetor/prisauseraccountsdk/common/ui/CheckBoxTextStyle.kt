package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily

data class CheckBoxTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 14f,
) {
    /**
     * An explicit font wins. A fontRes of -1 skips loading and uses FontFamily.Default. Resolved
     * once, on first access.
     */
    val fontFamily: FontFamily by lazy {
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
