/*
 * Shows a four-page onboarding flow: a logo, a horizontal pager, a page indicator and a "try now"
 * button stacked in one padded column. The ArticleViewModel comes from Hilt. Each time the visible
 * page changes, that page's title string is reported to it, and the button calls
 * completeOnBoarding on it. The three resource lists are kept in page order, and the pager's page
 * count is taken from the title list.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose3.ButtonStyle
import app.adapter.appColors
import dimens.Dimens
import app.ui.components.PageIndicator
import com.jalrevex.jalrevex.R

/**
 * The three lists share one index per page. To add a page, add an entry to each list and also
 * update the literal 4 given to PageIndicator.
 */
val titleResIds = listOf(
    R.string.onboarding_title_screen_1,
    R.string.onboarding_title_screen_2,
    R.string.onboarding_title_screen_3,
    R.string.onboarding_title_screen_4,
)
val subtitleResIds = listOf(
    R.string.onboarding_subtitle_screen_1,
    R.string.onboarding_subtitle_screen_2,
    R.string.onboarding_subtitle_screen_3,
    R.string.onboarding_subtitle_screen_4,
)
val imageResIds = listOf(
    R.drawable.il_ob_01,
    R.drawable.il_ob_02,
    R.drawable.il_ob_03,
    R.drawable.il_ob_04,
)

/**
 * The suppression covers the cast of the bound reference to () -> Unit at onClick.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun OnboardingScreen() {
    val viewModel = hiltViewModel<ArticleViewModel>()
    // The lambda reads titleResIds.size, which is 4, so pages run from 0 to 3.
    val pagerState = rememberPagerState(pageCount = { titleResIds.size })
    // Resolved on each composition from the current page. For example, page 2 gives
    // onboarding_title_screen_3.
    val title = stringResource(titleResIds[pagerState.currentPage])
    // Re-runs whenever the visible page changes.
    LaunchedEffect(pagerState.currentPage) {
        // Receives the title resolved in the composition that started this effect, so each page
        // change reports that page's title once.
        viewModel.trackOnboardingPage(title)
    }
    // Padding comes before background, so the background fills only the area inside the padding.
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.topPadding,
                end = Dimens.horizontalPadding,
                bottom = Dimens.bottomPadding,
            )
            .background(appColors().background, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_el_pais),
            contentDescription = null,
            modifier = Modifier
                .padding(top = Dimens.logoTopPadding)
                .padding(horizontal = Dimens.contentPadding),
            tint = appColors().logoTint,
        )
        // weight(1f) gives the pager all the height left over after the logo, indicator and
        // button.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Dimens.contentPadding),
            pageContent = OnboardingPages.pageContent,
        )
        // The literal 4 must match the list sizes. Otherwise the indicator shows a different count
        // than the pager has.
        PageIndicator(
            4,
            pagerState.currentPage,
            Modifier.padding(horizontal = Dimens.contentPadding),
            horizontalArrangement = Arrangement.Start,
        )
        val buttonStyle = ButtonStyle.primary(ButtonStyle.defaultColors())
        val buttonText = stringResource(R.string.onboarding_button_try_now)
        // Keyed on viewModel, so recomposition reuses one bound reference (ActionFunction id 0 in
        // compiled form) and the button keeps a stable onClick. completeOnBoarding stores the
        // version string and navigates to the front page.
        val completeOnBoarding = remember(viewModel) {
            viewModel::completeOnBoarding
        }
        ButtonStyle.AppButton(
            buttonStyle,
            buttonText,
            modifier = Modifier.padding(top = Dimens.buttonTopPadding),
            onClick = completeOnBoarding as () -> Unit,
        )
    }
}
