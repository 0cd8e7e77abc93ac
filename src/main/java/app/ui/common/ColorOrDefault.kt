package app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

/** [color] when it is set, else [default] (a dot colour left Unspecified falls back). */
fun colorOrDefault(color: Color, default: Color): Color = if (color.isSpecified) color else default
