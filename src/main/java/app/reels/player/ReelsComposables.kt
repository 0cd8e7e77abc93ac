/*
 * Two icon composables for the reels screen: a top-bar user icon and a round replay button. Each
 * forwards taps to a lambda supplied by the caller through safeClickable.
 */
package app.reels.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalrevex.jalrevex.R
import app.adapter.AppTheme
import dimens.Dimens
import app.ui6.safeClickable

/**
 * Composables del feature Reels.
 */
@Composable
internal fun ReelsTopBarTitle(onAuthorClick: () -> Unit) {
    val myZoneIcon = painterResource(R.drawable.ic_user)
    val description = stringResource(R.string.my_zone)

    // The outer padding comes before safeClickable, so it lies outside the tap area. The padding
    // after size insets the drawn icon within that fixed size.
    Icon(
        myZoneIcon,
        description,
        modifier = Modifier
            .padding(
                horizontal = Dimens.topBarHorizontalPadding,
                vertical = Dimens.topBarVerticalPadding
            )
            .safeClickable { onAuthorClick() }
            .size(Dimens.topBarIconSize)
            .padding(Dimens.topBarIconPadding)
    )
}

@Composable
internal fun PlayAgainButton(onClick: () -> Unit) {
    val description = stringResource(R.string.play_video)
    val playIcon = painterResource(R.drawable.ic_button_play)

    // safeClickable wraps the whole circle. The border is Dimens.overlayIconSize wide, and the
    // fill is the theme background at 80% opacity. Because padding comes before size, the icon is
    // overlaySize with overlayPadding around it.
    Icon(
        playIcon,
        description,
        modifier = Modifier
            .safeClickable { onClick() }
            .border(
                Dimens.overlayIconSize,
                AppTheme.colors.iconTint,
                CircleShape
            )
            .background(
                AppTheme.colors.backgroundColor.copy(alpha = 0.8f),
                CircleShape
            )
            .padding(Dimens.overlayPadding)
            .size(Dimens.overlaySize),
        tint = AppTheme.colors.iconTint
    )
}
