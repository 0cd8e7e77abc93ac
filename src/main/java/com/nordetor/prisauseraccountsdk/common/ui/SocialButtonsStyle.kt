package com.nordetor.prisauseraccountsdk.common.ui

import androidx.compose.ui.text.font.FontFamily
import com.nordetor.prisauseraccountsdk.R

data class SocialButtonsStyle(
    private val fontRes: Int = R.font.marcin_antb_bold,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 14f,
    val elevation: Float = 0f,
    val cornerRadius: Int = 2
) {
    // An explicit font wins; a fontRes of -1 means no resource to load.
    val fontFamily: FontFamily by lazy {
        // Resolved on first read, then cached for this instance; copy() makes a new instance that
        // resolves again.
        font ?: if (fontRes != -1) fontRes.loadFontFamily() else FontFamily.Default
    }
}
