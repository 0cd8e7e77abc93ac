/*
 * Composable sign-in prompt emitted into a caller's Column, stacking a heading, a subtitle, the
 * LoginMenu and then an illustration in that order. Spacing and sizes come from Dimens, and colors
 * and text styles come from AppTheme.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.adapter.AppTheme
import app.screens.LoginMenu
import app.screens.getStringResource
import androidx.compose.ui.res.painterResource
import dimens.Dimens
import com.jalrevex.jalrevex.R

object LoginPromptContent {

    /**
     * The ColumnScope arrives as a parameter rather than as a receiver, so the image modifier
     * needs with(scope) to reach align.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = getStringResource(R.string.require_login_sing_in),
            modifier = Modifier.padding(top = Dimens.titleTopSpacing),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.primaryText
        )
        Text(
            text = getStringResource(R.string.require_login_sing_in_subtitle),
            modifier = Modifier.padding(top = Dimens.subtitleTopSpacing),
            style = AppTheme.secondaryTypography.body,
            color = AppTheme.colors.primaryText
        )
        LoginMenu()
        // With a null contentDescription, accessibility services treat the image as decoration.
        Image(
            painter = painterResource(id = R.drawable.il_sing_in),
            contentDescription = null,
            modifier = with(scope) {
                Modifier.padding(horizontal = Dimens.imageHorizontalPadding).height(Dimens.imageHeight)
                    .align(Alignment.CenterHorizontally)
            }
        )
    }
}
