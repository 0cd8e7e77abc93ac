/*
 * Draws a slider thumb as a circle of the given color, with a second, narrower circle on top. When
 * the boolean state is true the outer circle uses the active width and the inner circle becomes
 * faintly visible; when false the inner circle is fully transparent.
 */
package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.adapter.AppTheme
import dimens.Dimens

/**
 * Reading shape.value during invoke means the thumb recomposes whenever that state flips.
 */
class HighlightBox(private val color: Color, private val shape: MutableState<Boolean>) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(it: SliderState) {
        // Modifier order matters: each width after wrapContentWidth sizes the next background, so
        // the outer circle gets the thumb width and the inner one thumbInnerWidth, centered inside
        // it.
        Box(
            Modifier
                .defaultMinSize(minWidth = Dimens.thumbMinWidth, minHeight = Dimens.thumbMinHeight)
                .padding(top = Dimens.thumbTopPadding)
                .wrapContentWidth()
                .width(if (shape.value) Dimens.thumbActiveWidth else Dimens.thumbWidth)
                .background(color, CircleShape)
                .wrapContentWidth()
                .width(Dimens.thumbInnerWidth)
                .background(
                    AppTheme.backgrounds.bgNeutral100.copy(if (shape.value) 0.1f else 0.0f),
                    CircleShape

                )
        )

    }

}
