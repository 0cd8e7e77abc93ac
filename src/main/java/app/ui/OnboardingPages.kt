/*
 * Supplies the composable drawn for each page of the onboarding pager. Page index n picks the n-th
 * entry of three parallel resource-id arrays, so each array needs at least as many entries as the
 * pager has pages; an index past the end of any of them throws. Every page has the same layout: a
 * centred column with the illustration, title and subtitle.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.adapter.AppTheme
import dimens.Dimens

/** The pages of OnboardingScreen's pager. */
object OnboardingPages {

    /** Page n: the illustration imageResIds[n], the title titleResIds[n] and the subtitle subtitleResIds[n]. */
    val pageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The illustration is decorative, so contentDescription is null; the top padding
            // spaces it from the page's top.
            Image(painterResource(imageResIds[page]), contentDescription = null, modifier = Modifier.padding(top = Dimens.large))
            // The title and subtitle share style, colour and centring and differ only in the array
            // they read.
            Text(
                stringResource(titleResIds[page]),
                Modifier.padding(top = Dimens.large),
                style = AppTheme.typography.body,
                color = AppTheme.colors.primaryText,
                textAlign = TextAlign.Center
            )
            // Each element gets Dimens.large above it, so image, title and subtitle are evenly
            // spaced.
            Text(
                stringResource(subtitleResIds[page]),
                Modifier.padding(top = Dimens.large),
                style = AppTheme.typography.body,
                color = AppTheme.colors.primaryText,
                textAlign = TextAlign.Center
            )
        }
    }
}
