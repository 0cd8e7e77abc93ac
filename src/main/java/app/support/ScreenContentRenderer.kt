/*
 * Renders one of several small composable pieces chosen by an integer kind, and each case casts
 * the untyped arg to the type that case expects. Several cases draw the same back icon wired to a
 * view model's navigateBack. The others show a followable page item, a marquee title, a top bar,
 * the splash screen, a logo or a loading overlay. The arg and kind must agree, because a
 * mismatched arg throws ClassCastException when the cast runs.
 */
package app.support

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.adapter.AppTheme
import app.ads5.Stepper
import androidx.compose.runtime.currentComposer
import app.comments.DisqusSignInViewModel
import app.ui.config.IconConfig
import app.ui.config.StepKind
import app.ui.config.TopBarConfig
import app.newsfeed.LazyFactory
import app.ui.common2.ComposeUiUtils
import app.home4.LesViewModel
import app.alerts.ui.AlertTagsViewModel
import app.notifications2.NotificationsViewModel
import feed.ReadLaterViewModel
import aps.ads.CommonUtils
import app.ui6.safeClickable
import app.dispatch2.AppUtils
import app.ui.common.TitleText
import model.PageModel
import dimens.Dimens
import com.jalrevex.jalrevex.MainActivity
import com.jalrevex.jalrevex.R
import androidx.compose.ui.Modifier
import kotlin.collections.emptyList

/**
 * Both values are fixed at construction, and invoke reads them again on every recomposition.
 */
class ScreenContentRenderer(
    val arg: Any?,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The back icon for the support screen; tapping it calls navigateBack, which
                // applies the right-to-left transition.
                val viewModel = arg as NavigationViewModel
                // Size is applied before padding, so the padding sits inside the fixed icon size
                // and shrinks the drawn glyph.
                Icon(
                    painterResource(R.drawable.ic_back),
                    null,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .padding(Dimens.iconPadding)
                        .safeClickable(onClick = viewModel::navigateBack),
                    tint = AppTheme.backgroundPalette().iconPrimary
                )
            }
            1 -> {
                val pageModel = arg as PageModel
                // remember keeps each LazyFactory across recompositions, so the click lambdas
                // reuse the same two objects instead of creating new ones.
                val longClickAction = remember { LazyFactory(0) }
                val clickAction = remember { LazyFactory(1) }
                CommonUtils.FollowableItem(
                    pageModel = pageModel,
                    onLongClick = { longClickAction() },
                    onClick = { clickAction() }
                )
            }
            2 -> {
                // The same back icon as case 0, bound to the sign-in view model's navigateBack.
                val viewModel = arg as DisqusSignInViewModel
                Icon(
                    painterResource(R.drawable.ic_back),
                    null,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .padding(Dimens.iconPadding)
                        .safeClickable(onClick = viewModel::navigateBack),
                    tint = AppTheme.backgroundPalette().iconPrimary
                )
            }
            3 -> {
                // A null or non-String arg fails this cast.
                val text = arg as String
                Box(modifier = Modifier.fillMaxHeight()) {
                    // basicMarquee scrolls the title horizontally when it is wider than its space,
                    // and visible overflow with up to three lines leaves it unellipsized.
                    TitleText(
                        text = text,
                        style = AppTheme.typography().title,
                        modifier = Modifier.basicMarquee(),
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Visible,
                        maxLines = 3
                    )
                }
            }
            4 -> {
                val viewModel = arg as ReadLaterViewModel
                // The left slot is a back icon with a go-back hint, while the right slot carries
                // only the read-later title hint and has no icon or click.
                val left = IconConfig(R.drawable.ic_back, hint = R.string.go_back, onClick = viewModel::navigateBack)
                val right = IconConfig(hint = R.string.read_later_title)
                Stepper(
                    TopBarConfig(left, right, emptyList(), StepKind.ELEVATED, false),
                    AppTheme.typography().label, false, Modifier, currentComposer, 0, 12
                )
            }
            5 -> {
                val activity = arg as MainActivity
                // appState is collected as Compose state, so a new value recomposes the splash
                // with the updated showRadio. splashTime comes from the intent's splashTimer extra
                // and falls back to 2500 when the extra is missing or the intent is null.
                ComposeUiUtils.showSplash(
                    activity.navigationManager,
                    showRadio = activity.appState.collectAsState().value,
                    splashTime = activity.intent?.getLongExtra("splashTimer", 2_500L) ?: 2_500L,
                    null,
                    null
                )
            }
            6 -> {
                // A null logo id falls back to the default logo drawable.
                val logoRes = arg as Int?
                Icon(
                    painter = painterResource(logoRes ?: R.drawable.ic_el_pais),
                    contentDescription = null,
                    tint = AppTheme.backgroundPalette().logoTint
                )
            }
            7 -> {
                // The picker state goes to the overlay together with a modifier of row height and
                // wrapped width.
                val pickerState = arg as androidx.compose.material3.DateRangePickerState
                AppUtils.LoadingOverlayContent(pickerState, Modifier.height(Dimens.rowHeight).wrapContentWidth(), currentComposer, 0)
            }
            8 -> {
                (arg as (() -> Unit)).show()
            }
            9 -> {
                // The same back icon, bound to this view model's navigateBack.
                val viewModel = arg as LesViewModel
                Icon(
                    painterResource(R.drawable.ic_back),
                    null,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .padding(Dimens.iconPadding)
                        .safeClickable(onClick = viewModel::navigateBack),
                    tint = AppTheme.backgroundPalette().iconPrimary
                )
            }
            10 -> {
                // The same back icon, bound to the alert tags view model.
                val viewModel = arg as AlertTagsViewModel
                Icon(
                    painterResource(R.drawable.ic_back),
                    null,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .padding(Dimens.iconPadding)
                        .safeClickable(onClick = viewModel::navigateBack),
                    tint = AppTheme.backgroundPalette().iconPrimary
                )
            }
            else -> {
                // Any kind not matched above lands here, so the arg must then be a
                // NotificationsViewModel.
                val viewModel = arg as NotificationsViewModel
                Icon(
                    painterResource(R.drawable.ic_back),
                    null,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .padding(Dimens.iconPadding)
                        .safeClickable(onClick = viewModel::navigateBack),
                    tint = AppTheme.backgroundPalette().iconPrimary
                )
            }
        }
    }
}
