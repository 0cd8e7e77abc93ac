/*
 * Supplies the composable body for the express detail screen, with untyped constructor slots that
 * each branch casts to the types it needs. In kind 0, item is the view model, context is an
 * Android Context, list holds the page items, and label and subtitle are Strings. In the other
 * branch, label is a CoroutineScope, subtitle is the MutableState of UiState, item and list are
 * callbacks, and context is a FocusManager. Values that do not match these types throw
 * ClassCastException during composition. Both branches drive their pages from the same PagerState,
 * textScale.
 */
package app.express2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.actions.StateAction
import app.adapter.AppTheme as Theme
import dimens.Dimens
import app.pager.ContentContainer
import app.screens.SectionTabsBar
import app.screens.StickySection
import app.home3.UiState
import app.tabs.SectionSelectAction
import app.ads.ScreenType
import app.express2.ExpressDetailViewModel as SubscriptionViewModel
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

// kind 0: pager content with sticky header; any other kind: section tabs above the pager
class ComposeContentLambda(
    val textScale: PagerState,
    val label: Any?,
    val subtitle: Any?,
    val item: Any?,
    val list: Any?,
    val context: Any?,
    val kind: Int
) {
    /**
     * Only the tabs branch reads arg, as the caller's PaddingValues. Kind 0 ignores it.
     */
    @Composable
    operator fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val viewModel = item as SubscriptionViewModel
                val pageContext = context as Context
                val items = list as List<*>
                // Each page index is drawn by OnboardingPagerContent over the same items list,
                // view model and context.
                ContentContainer(
                    textScale = textScale,
                    content = { page -> OnboardingPagerContent(items = items, viewModel = viewModel, context = pageContext, page = page) }
                )
                // The key is the view model, so the action is built once per view model instance
                // instead of on every recomposition.
                val onAction = remember(viewModel) { ViewModelAction(viewModel, 0) }
                StickySection(
                    label = label as String,
                    subtitle = subtitle as String,
                    type = ScreenType.EXPRESS,
                    onAction = onAction
                )
            }
            else -> {
                // Only the top inset comes from the caller. The bottom padding is the fixed Dimens
                // value.
                val paddingValues = arg as PaddingValues
                Column(
                    modifier = Modifier
                        .padding(
                            top = paddingValues.calculateTopPadding(),
                            bottom = Dimens.contentBottomPadding
                        )
                        .background(Theme.colors().background, RectangleShape)
                ) {
                    val activeSection = subtitle as MutableState<UiState>
                    // Reading activeSection.value during composition makes this Column recompose
                    // whenever the UiState changes.
                    val sections = activeSection.value.sections
                    // The tab bar's active index is the pager's current page, so tabs and pages
                    // are matched by position.
                    val currentPage: Int? = textScale.currentPage
                    val scope = label as CoroutineScope
                    val onSectionSelected = item as (Any?) -> Unit
                    // If any of the four keys changes, the click action is rebuilt so it never
                    // holds a stale scope, pager, state or callback.
                    val onSectionClick = remember(scope, textScale, activeSection, onSectionSelected) {
                        SectionSelectAction(scope, onSectionSelected, textScale, activeSection, 7)
                    }
                    val controller = context as FocusManager
                    // This action is keyed only on textScale, so the same instance is reused while
                    // the pager state stays the same.
                    val onReselect = remember(textScale) { PagerAction(controller, textScale) }
                    val onItemAction = list as (Any?) -> Unit
                    val onFinderClick = remember(onItemAction, activeSection) {
                        StateAction(1, activeSection, onItemAction)
                    }
                    SectionTabsBar(
                        sections = sections,
                        activeIndex = currentPage,
                        onSectionClick = onSectionClick,
                        onReselect = onReselect,
                        onFinderClick = onFinderClick
                    )
                    // The pager below uses the same textScale as the tab bar, so swiping and tab
                    // clicks act on one shared page state.
                    ContentContainer(
                        textScale = textScale,
                        modifier = Modifier.fillMaxWidth(),
                        content = { page -> SectionPageContent(pagerState = textScale, state = activeSection, controller = controller, page = page) }
                    )
                }
            }
        }
    }
}
