/*
 * Draws a bottom-aligned placeholder row of one square icon and two rounded bars, all painted with
 * the caller's brush, for use inside a Column.
 */
package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import dimens.Dimens
import androidx.compose.foundation.layout.ColumnScope

class SkeletonContent {
    companion object {
        /**
         * A single shared instance; the class holds no state.
         */
        val instance = SkeletonContent()
    }

    /**
     * Declared on ColumnScope, so it can only be called from within a Column's content.
     */
    @Composable
    fun ColumnScope.Content(brush: Brush) {
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            // Padding comes before size and background, so the end gap sits outside the painted
            // square.
            Box(
                modifier = Modifier
                    .padding(end = Dimens.iconEndPadding)
                    .size(Dimens.iconSize)
                    .background(
                        brush = brush,
                        shape = RoundedCornerShape(Dimens.iconCornerRadius)
                    )
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                repeat(2) {
                    // Bar i takes 0.15·(i+1)² of the width: 0.15 for the first bar and 0.6 for the
                    // second. Bottom padding precedes height and background, so each bar paints
                    // lineHeight and leaves lineSpacing transparent below it. A corner radius
                    // equal to the height gives fully round ends.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.15f * (it + 1) * (it + 1)) // tamaño creciente
                            .padding(bottom = Dimens.lineSpacing)
                            .height(Dimens.lineHeight)
                            .background(
                                brush = brush,
                                shape = RoundedCornerShape(Dimens.lineHeight)
                            )
                    )
                }
            }
        }
    }
}
