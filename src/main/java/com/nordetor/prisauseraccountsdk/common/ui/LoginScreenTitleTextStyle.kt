/*
 * Holds the title font and size. It lazily picks font, then fontRes when it is not -1, then
 * FontFamily.Default, and caches the result.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily

data class LoginScreenTitleTextStyle(
    private val fontRes: Int = R.font.marcin_antb_bold,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 14f
) {
    val fontFamily: FontFamily by lazy {
        font ?: fontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamily.Default
    }
}
