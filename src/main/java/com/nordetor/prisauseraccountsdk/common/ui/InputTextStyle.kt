/*
 * Holds the input font and size. The font resolves on first read from font, then fontRes unless it
 * is -1, then FontFamily.Default.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import com.nordetor.prisauseraccountsdk.R
import androidx.compose.ui.text.font.FontFamily

data class InputTextStyle(
    private val fontRes: Int = R.font.marcin_antb_regular,
    private val font: FontFamily? = null,
    val fontSizeSp: Float = 16f
) {
    val fontFamily: FontFamily by lazy {
        font ?: fontRes.takeIf { it != -1 }?.loadFontFamily() ?: FontFamily.Default
    }
}
