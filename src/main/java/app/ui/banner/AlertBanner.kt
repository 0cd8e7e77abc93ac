package app.ui.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import app.ads5.SlidingContainerContent
import app.ui.config.DialogConfig2

/**
 * The frame of an alert banner (ComposeHelpers.ItemCard): a full-size box over the screen; while
 * [enabled] (the banner is shown) a tap outside the banner runs [onClick] (no ripple).
 */
@Composable
fun BannerContainer(enabled: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = if (enabled) {
        Modifier.fillMaxSize().clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    } else {
        Modifier.fillMaxSize()
    }
    Box(modifier) {
        content()
    }
}

/**
 * The alert banner itself: SlidingContainerContent (close button, title, subtitle, actions, info
 * box and link of [item], [bottomPadding] below them) sliding in from the bottom while [enabled].
 * The flags and focus requesters are handed on in SlidingContainerContent's order: [hasActions]
 * (one of ItemCard's two layouts: the focus moves through the banner), the title's, close button's
 * and container's requesters, [enabled], [primaryLayout], the primary and secondary action's
 * requesters, [secondaryLayout] and the link's requester.
 */
@Composable
fun AlertBannerBody(
    bottomPadding: Dp,
    item: DialogConfig2,
    hasActions: Boolean,
    titleFocus: FocusRequester,
    closeFocus: FocusRequester,
    containerFocus: FocusRequester,
    enabled: Boolean,
    primaryLayout: Boolean,
    primaryFocus: FocusRequester,
    secondaryFocus: FocusRequester,
    secondaryLayout: Boolean,
    linkFocus: FocusRequester,
) {
    AnimatedVisibility(
        visible = enabled,
        enter = slideInVertically { it } + fadeIn(),
        exit = slideOutVertically { it } + fadeOut(),
    ) {
        SlidingContainerContent(
            bottomPadding.value, item, hasActions, titleFocus, closeFocus, containerFocus, enabled,
            primaryLayout, primaryFocus, secondaryFocus, secondaryLayout, linkFocus
        ).invoke(this, currentComposer, 0)
    }
}
