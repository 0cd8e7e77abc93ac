package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily as FontFamilyValue

/**
 * clickableFont defaults to font, so setting only font also overrides the bold clickable resource.
 */
data class InfoTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: FontFamilyValue? = null,
    private val clickableFontRes: Int = R.font.marcin_antb_bold,
    private val clickableFont: FontFamilyValue? = font,
    val fontSizeSp: Float = 14f
) {
    val fontFamily: FontFamilyValue by lazy {
        // An explicit font wins; fontRes -1 skips loading and yields Default.
        font ?: fontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamilyValue.Default
    }
    val clickableFontFamily: FontFamilyValue by lazy {
        clickableFont ?: clickableFontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamilyValue.Default
    }
}
