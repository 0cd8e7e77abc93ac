package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/**
 * The slider track's width as a [fraction] of the width offered (ScreenContentLambda 5 passes 0f:
 * the track then takes the slider's minimum width, the whole bar when the slider fills its row).
 * GUESS: the compiled call's only argument is this Float; the name says a fraction.
 */
fun Modifier.applyFraction(fraction: Float): Modifier = fillMaxWidth(fraction)
