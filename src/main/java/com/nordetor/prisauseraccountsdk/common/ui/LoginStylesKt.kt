@file:JvmName("LoginStylesKt")

package com.nordetor.prisauseraccountsdk.common.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// Falls back to the default font family when the font resource can't be loaded.
fun Int.loadFontFamily(
    weight: FontWeight = FontWeight.Normal,
    style: FontStyle = FontStyle.Normal
): FontFamily = try {
    // Any Exception is caught, so a failed load never reaches the caller.
    FontFamily(Font(this, weight, style))
} catch (e: Exception) {
    FontFamily.Default
}
