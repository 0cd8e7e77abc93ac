/*
 * Renders one of seven screen fragments chosen by contentIndex, reading capturedState and the
 * scope argument as the types that branch needs. The fragments are a cover image, a loading
 * placeholder, a purchased-subscription notice, a read-later banner, forwarded animated content, a
 * slider track and a no-results banner. The two private helpers call
 * SubscriptionComposables.renderDialog with a fixed defaults mask, so each banner passes only
 * title, text, icon and callbacks. View-model callbacks are remembered with the view model as key,
 * so the same lambda survives recomposition until the view model changes.
 */
package app.player.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.compose.LandingViewModel
import feed.ReadLaterViewModel
import app.richtext.htmlText
import app.screens.RemoteImage
import app.screens.applyFraction
import androidx.compose.ui.res.stringResource
import app.search.SearchViewModel2
import dimens.Dimens
import app.ui.components.ItemActionBar as SubscriptionScreen
import app.ui.config.DialogConfig2 as SubscriptionScreenState
import app.ui.subscription.SubscriptionComposables
import androidx.compose.runtime.currentComposer
import app.ui4.UiUtils
import com.jalrevex.jalrevex.R

/**
 * The read-later notice: SubscriptionComposables' dialog banner with [title], [text] as its
 * underlined line (a tap runs [onClick]) and [icon]; its close icon runs [onClose].
 */
@Composable
private fun renderDialog(title: String, text: String, icon: Int, onClick: () -> Unit, onClose: () -> Unit) {
    // Defaults: okLabel (4), padding (0x40), close description (0x80), modifier (0x100).
    SubscriptionComposables.renderDialog(title, text, null, icon, onClose, onClick, null, null, null, currentComposer, 0, 0x1c4)
}

/**
 * The "no results" notice: the same banner with [title], [text] as its plain line and [icon]; its
 * close icon runs [onClose] (GUESS: the plain line is renderDialog's okLabel, as nothing is tapped).
 */
@Composable
private fun renderEmpty(title: String, text: String, icon: Int, onClose: () -> Unit) {
    // Defaults: message (2), dismiss (0x20), padding (0x40), close description (0x80), modifier (0x100).
    SubscriptionComposables.renderDialog(title, null, text, icon, onClose, null, null, null, null, currentComposer, 0, 0x1e2)
}

/**
 * Both values arrive as Any and each branch casts them, so callers must pair contentIndex with
 * matching types; for example, index 5 needs a SliderState scope and a BoxWithConstraintsScope
 * state.
 */
class ScreenContentLambda(private val capturedState: Any, private val contentIndex: Int) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any) {
        when (contentIndex) {
            0 -> {
                val maxWidth = (scope as BoxWithConstraintsScope).maxWidth
                // The square side is maxWidth capped at 300 dp: a 360 dp box gives 300 dp, while a
                // 280 dp box gives 280 dp.
                RemoteImage(
                    url = capturedState as String,
                    modifier = Modifier
                        .size(
                            if (maxWidth > 300.dp) 300.dp else maxWidth
                        )
                        .clip(RoundedCornerShape(Dimens.imageCornerRadius)),
                    contentScale = ContentScale.Crop
                )
            }
            1 -> {
                // Only the top padding is taken from the PaddingValues; the other sides are
                // ignored.
                UiUtils.LoadingPlaceholder(
                    modifier = Modifier.padding(top = (capturedState as PaddingValues).calculateTopPadding())
                )
            }
            2 -> {
                val title = stringResource(R.string.purchased_subs)
                val subtitle = stringResource(R.string.purchased_subs_desc).htmlText()
                val buttonText = stringResource(R.string.btn_go_cover)
                val viewModel = capturedState as LandingViewModel
                // The pair holds the button label and a remembered handler that calls goToCover,
                // so recomposition passes SubscriptionScreen the same lambda.
                val button = buttonText to remember(viewModel) { { viewModel.goToCover() } }
                SubscriptionScreen(
                    SubscriptionScreenState(
                        isVisible = false,
                        imgRes = R.drawable.ic_login_sdk_ok,
                        title = title,
                        subTitle = subtitle,
                        button2 = button
                    )
                )
            }
            3 -> {
                val title = stringResource(R.string.read_later_title_toast)
                val text = stringResource(R.string.read_later_text_navigation)
                val viewModel = capturedState as ReadLaterViewModel
                // Tapping the text calls openReadLater, and the close icon calls dismissToast.
                renderDialog(
                    title = title,
                    text = text,
                    icon = R.drawable.ic_cross,
                    onClick = remember(viewModel) { { viewModel.openReadLater() } },
                    onClose = remember(viewModel) { { viewModel.dismissToast() } }
                )
            }
            4 -> {
                (capturedState as @Composable (AnimatedVisibilityScope) -> Unit)(scope as AnimatedVisibilityScope)
            }
            5 -> {
                val sliderState = scope as SliderState
                // The track has no stop indicator and no thumb gap. Its height is stretched to the
                // captured constraints' maxHeight, and applyFraction(0f) comes after the height in
                // the chain.
                SliderDefaults.Track(
                    sliderState = sliderState,
                    modifier = Modifier
                        .height((capturedState as BoxWithConstraintsScope).maxHeight)
                        .applyFraction(0f),
                    drawStopIndicator = {},
                    thumbTrackGapSize = 0.dp
                )
            }
            else -> {
                val title = stringResource(R.string.no_result)
                val text = stringResource(R.string.no_result_description)
                val viewModel = capturedState as SearchViewModel2
                // Unlike index 3, no text handler is given; only onClose, which clears the search.
                renderEmpty(
                    title = title,
                    text = text,
                    icon = R.drawable.ic_cross,
                    onClose = remember(viewModel) { { viewModel.clearSearch() } }
                )
            }
        }
    }
}
