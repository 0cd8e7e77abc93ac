package divider

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.subscription.HorizontalSeparator
import dimens.Dimens

/**
 * The line closing a block of a screen: across the whole width with [fullWidth] (the search form's
 * line above its button), else inset by the content padding on both sides.
 */
@Composable
fun SectionDivider(modifier: Modifier = Modifier, fullWidth: Boolean = false) {
    HorizontalSeparator(
        if (fullWidth) modifier else modifier.padding(horizontal = Dimens.contentPadding)
    )
}
