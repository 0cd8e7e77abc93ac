@file:JvmName("LoginStylesKt")

package com.nordetor.prisauseraccountsdk.common.ui

import xh.a0_2
import xh.u_2

import z2.FontFamily
import z2.FontStyle
import z2.FontWeight

// Falls back to the default font family when the font resource can't be loaded.
fun loadFontFamily(
    fontResId: Int,
    weight: FontWeight = FontWeight.k,
    style: FontStyle = FontStyle(0)
): FontFamily = try {
    // Any Exception is caught, so a failed load never reaches the caller.
    u_2.b(a0_2.b(fontResId, weight, style, 8))
} catch (e: Exception) {
    FontFamily.b
}
