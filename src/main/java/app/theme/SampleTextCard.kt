/*
 * Draws a 4 dp slider track whose active part uses the given text color and whose inactive part
 * uses bgNeutral30.
 */
package app.theme

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme

class SampleTextCard(private val textColor: Color) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(it: SliderState) {
        // The no-op stop-indicator lambda is remembered, so the same instance is passed on every
        // recomposition; a zero thumb-track gap lets the track run up to the thumb.
        SliderDefaults.Track(
            sliderState = it,
            modifier = Modifier.height(4.dp),
            enabled = true,
            colors = SliderDefaults.colors().copy(
                activeTrackColor = textColor,
                inactiveTrackColor = AppTheme.backgrounds.bgNeutral30
            ),
            // No stop indicator is drawn at the track's end.
            drawStopIndicator = remember { { _: DrawScope, _: Offset -> } },
            thumbTrackGapSize = 0.dp,
        )
    }
}
