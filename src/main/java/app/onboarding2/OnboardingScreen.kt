/*
 * Shows a three-page onboarding pager whose title and subtitle come from parallel resource lists
 * indexed by page. It reports a screen slug each time the current page changes and draws progress
 * bars below the pager. Only on the last page does it add a confirm button, labelled for
 * registering or logging in. When the user is not registering, it also adds a link whose click
 * calls goToRegister. The page count comes from alertPageRawIds, while the slug list, the bar
 * count and the last-page index are each fixed at three, so all of them must change together.
 */
package app.onboarding2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.adapter.AppTheme
import app.compose3.ButtonColorsFactory
import app.dispatch2.AppUtils
import app.richtext.htmlText
import app.screens.getStringResource
import dimens.Dimens
import androidx.compose.foundation.pager.HorizontalPager
import com.jalrevex.jalrevex.R
import androidx.compose.ui.Alignment
import androidx.compose.runtime.currentComposer

/**
 * Sets only the page count here, because its raw resources are not read in this file. Adding an
 * entry without a matching title, subtitle and slug makes the lookups at that index throw.
 */
internal val alertPageRawIds = listOf(
    R.raw.alert_page_1,
    R.raw.alert_page_2,
    R.raw.alert_page_3
)

internal val titleResIds = listOf(
    R.string.onboarding_pager_title1,
    R.string.onboarding_pager_title2,
    R.string.onboarding_pager_title3
)

internal val subtitleResIds = listOf(
    R.string.onboarding_pager_subtitle1,
    R.string.onboarding_pager_subtitle2,
    R.string.onboarding_pager_subtitle3
)

/**
 * Holds one tracked slug per page index, for example page 1 reports como-comenzar.
 */
private val screenSlugs = listOf(
    "presentamos-seguimientos",
    "como-comenzar",
    "nosotros-avisamos"
)

@Composable
fun showOnboarding(
    isRegister: Boolean,
    onConfirmClick: () -> Unit,
    goToRegister: () -> Unit,
    trackScreen: (String) -> Unit
) {
    // The pager takes its count as a lambda, and remember keeps the same lambda across
    // recompositions.
    val pageCount = remember { { alertPageRawIds.size } }
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = pageCount
    )

    // Reading currentPage makes this composable recompose on page changes. Keying the effect on it
    // reports once per new page, including page 0 on first composition.
    val currentPage = pagerState.currentPage

    // ⬇️ Tracking cuando cambia la página
    LaunchedEffect(currentPage) {
        val slug = screenSlugs[pagerState.currentPage]
        trackScreen(slug)
    }

    Box(
        modifier = Modifier.fillMaxSize(1f)
            .padding(top = Dimens.screenPaddingTop, bottom = Dimens.screenPaddingBottom)
    ) {
        // Each page index picks its title and subtitle from the parallel lists.
        HorizontalPager(
            state = pagerState,
            pageContent = { page ->
                Column {
                    Text(getStringResource(titleResIds[page]))
                    Text(getStringResource(subtitleResIds[page]))
                }
            }
        )

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = Dimens.contentPaddingHorizontal
                ),
            horizontalAlignment = Alignment.Start
        ) {

            // Passes a fixed bar count of 3, not taken from pageCount, together with the current
            // page index.
            AppUtils.ProgressBars(
                3,
                pagerState.currentPage,
                Modifier.padding(bottom = Dimens.progressPaddingBottom),
                0L, null, currentComposer, 0, 24
            )

            // ⬇️ Mostrar solo en el último slide (índice 2)
            if (pagerState.currentPage == 2) {
                // Index 2 is the last page only while there are three pages. The button label is
                // commence when registering and log_in otherwise, uppercased.
                with(ButtonColorsFactory()) {
                    InputField(
                        style = ButtonColorsFactory.run { accentColors().withTextColor() },
                        text = getStringResource(
                            if (isRegister) R.string.commence else R.string.log_in
                        ).uppercase(),
                        modifier = Modifier.fillMaxWidth(1f).padding(top = Dimens.buttonPaddingTop),
                        onClick = onConfirmClick
                    )
                }

                // Only login users see the registration link. The click handler ignores which link
                // was tapped and always calls goToRegister.
                if (!isRegister) {
                    Text(
                        htmlText(
                            getStringResource(R.string.text_no_account_login),
                            { goToRegister() }
                        ),
                        modifier = Modifier.fillMaxWidth(1f)
                            .padding(top = Dimens.linkPaddingTop),
                        color = AppTheme.colors.linkText,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.linkText
                    )
                }
            }
        }
    }
}

/** The rich text of [text] whose links run [onLinkClicked] (RichTextKt's htmlText). */
@Composable
private fun htmlText(text: String, onLinkClicked: (String) -> Unit) = text.htmlText(onLinkClicked)
