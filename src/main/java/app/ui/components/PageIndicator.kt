/*
 * Keeps no pager state of its own: the caller passes the count and the current page on each
 * recomposition, and the dots are redrawn from those two numbers.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.adapter.appColors
import dimens.Dimens

/** One dot a page; the current page's dot in the accent colour, the others neutral. */
@Composable
fun PageIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
) {
    // fillMaxWidth is chained after the caller's modifier, so the row fills the width it is given
    // and horizontalArrangement places the dots inside it.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For a pageCount of 0 or below the row stays empty, and a currentPage outside 0 until
        // pageCount matches no dot, so every dot is neutral. For example, pageCount 3 with
        // currentPage 1 draws neutral, accent, neutral. Each dot carries end padding, so the last
        // dot also leaves a gap on its right.
        repeat(pageCount) { page ->
            Box(
                modifier = Modifier
                    .padding(end = Dimens.spacingXs)
                    .size(Dimens.indicatorSize)
                    .background(
                        if (page == currentPage) appColors().accent else appColors().neutral,
                        CircleShape,
                    ),
            )
        }
    }
}
