package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.adapter.AppTheme
import dimens.Dimens
import app.ui.titleResIds as pageTitles
import app.ui.subtitleResIds as pageDescriptions
import app.ui.imageResIds as pageImages

/**
 * This function is a composable function that displays one page of a horizontal pager:
 * a title, a description and an image.
 *
 * @param pagerScope The PagerScope of the horizontal pager.
 * @param page An integer representing the current page index.
 */
@Composable
fun HorizontalPagerContent(pagerScope: PagerScope, page: Int) {
    // A Column Composable that aligns the content horizontally to the center.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer with a weight of 0.25f
        Spacer(modifier = Modifier.weight(0.25f))

        // Title Text
        Text(
            text = stringResource(pageTitles[page]),
            color = AppTheme.colors().primaryText,
            style = AppTheme.typography().headline
        )

        // Description Text with some top and bottom padding.
        Text(
            text = stringResource(pageDescriptions[page]),
            modifier = Modifier.padding(top = Dimens.subtitleTopPadding, bottom = Dimens.subtitleBottomPadding),
            color = AppTheme.colors().primaryText,
            style = AppTheme.typography().body
        )

        // A Spacer with a weight of 0.05f.
        Spacer(modifier = Modifier.weight(0.05f))

        // Image aligned to the end that takes the remaining space.
        Image(
            painter = painterResource(pageImages[page]),
            contentDescription = null,
            modifier = Modifier
                .padding(top = Dimens.imageTopPadding, bottom = Dimens.imageBottomPadding)
                .align(Alignment.End)
                .weight(1f)
                .fillMaxSize()
        )
    }
}
