package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.adapter.AppTheme
import app.ads.ScreenType
import app.content.model2.SectionsElementViewEntity
import app.onboarding.ContextAction
import app.onboarding.OnboardingViewModel
import app.news.ui.AppUiUtils
import app.splash.SplashStartupAction
import app.support.ContactUsContent
import app.support.EmailIntentAction
import app.support.NavigationViewModel
import app.support.ScreenContentRenderer
import com.jalrevex.jalrevex.R
import dimens.Dimens

/** "/myzone/contactUs": the back icon and title, then one row a mailbox (EmailIntentAction 0 and 1). */
@Composable
fun MyZoneContactScreen() {
    val viewModel: NavigationViewModel = hiltViewModel()
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth()) {
            remember(viewModel) { ScreenContentRenderer(viewModel, 0) }()
            ContactUsContent()
        }
        ContactRow(R.string.my_zone_contact_app, remember(viewModel, context) { EmailIntentAction(viewModel, context, 0) })
        ContactRow(R.string.my_zone_contact_subscriptions, remember(viewModel, context) { EmailIntentAction(viewModel, context, 1) })
    }
}

/** One tappable line of text (a mailbox of the contact screen, an action of the login menu). */
@Composable
private fun ContactRow(label: Int, onClick: () -> Unit) {
    Text(
        text = stringResource(label),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimens.large),
        style = AppTheme.typography.body,
        color = AppTheme.colors.primaryText
    )
}

/**
 * "onboarding/requireUpdate/{BLOCKED_VERSION}": asks for the store update. [canSkip] is the route's
 * value, "true" for an optional update (SplashViewModel passes the negated "update required"), which
 * alone offers to go on to the front page. The screen is tracked when it shows (SplashStartupAction
 * 0); going on remembers the skipped version, so the next start does not ask again, and opens the
 * front page (SplashStartupAction 1).
 */
@Composable
fun RequireUpdateScreen(canSkip: Boolean) {
    val viewModel: app.splash.SplashViewModel = hiltViewModel()
    val context = LocalContext.current
    LaunchedEffect(viewModel) { SplashStartupAction(viewModel, 0).invoke() }
    Column(Modifier.fillMaxSize().padding(Dimens.large)) {
        Text(stringResource(R.string.require_update_title), style = AppTheme.typography.heading, color = AppTheme.colors.primaryText)
        Text(stringResource(R.string.require_update_subtitle), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
        Text(
            stringResource(R.string.require_update_button),
            modifier = Modifier.clickable {
                viewModel.navigationManager.openExternal(
                    context,
                    "https://play.google.com/store/apps/details?id=" + context.packageName,
                    true
                )
            }.padding(Dimens.large),
            style = AppTheme.typography.buttonText,
            color = AppTheme.colors.accent
        )
        if (canSkip) {
            Text(
                stringResource(R.string.require_update_later),
                modifier = Modifier.clickable(onClick = remember(viewModel) { SplashStartupAction(viewModel, 1) }).padding(Dimens.large),
                style = AppTheme.typography.buttonText,
                color = AppTheme.colors.secondaryText
            )
        }
    }
}

/**
 * The login prompt's two actions: create an account (ContextAction 0, the registration) and log
 * in (ContextAction 1, the login with its callbacks).
 */
@Composable
fun LoginMenu() {
    val viewModel: OnboardingViewModel = hiltViewModel()
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth()) {
        ContactRow(R.string.require_login_register, remember(viewModel, context) { ContextAction(viewModel, context, 0) })
        ContactRow(R.string.require_login_log_in, remember(viewModel, context) { ContextAction(viewModel, context, 1) })
    }
}

/**
 * The front page's section tabs (ComposeContentLambda kind 1, above the pager): one tab a section
 * of [sections], [activeIndex] (the pager's page) selected; a tap on another tab hands its section
 * to [onSectionClick], a tap on the selected one runs [onReselect]; the trailing search icon runs
 * [onFinderClick]. Java (ComposableMultiLambda 5) reaches it as ScreenComposablesKt.SectionTabsBar.
 */
@Composable
fun SectionTabsBar(
    sections: List<SectionsElementViewEntity>,
    activeIndex: Int?,
    onSectionClick: (SectionsElementViewEntity) -> Unit,
    onReselect: () -> Unit,
    onFinderClick: () -> Unit
) {
    if (sections.isEmpty()) return
    val selected = (activeIndex ?: 0).coerceIn(0, sections.lastIndex)
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        ScrollableTabRow(
            selectedTabIndex = selected,
            modifier = Modifier.weight(1f),
            containerColor = AppTheme.colors.background,
            contentColor = AppTheme.colors.primaryText,
            edgePadding = Dimens.large
        ) {
            sections.forEachIndexed { index, section ->
                Tab(
                    selected = index == selected,
                    onClick = { if (index == selected) onReselect() else onSectionClick(section) },
                    text = { Text(section.title, style = AppTheme.typography.body) }
                )
            }
        }
        IconButton(onClick = onFinderClick) {
            Icon(painterResource(R.drawable.ic_search), contentDescription = stringResource(R.string.search), tint = AppTheme.colors.primaryText)
        }
    }
}

/**
 * The sticky ad banner of a paged screen (ComposeContentLambda kind 0): [label] is the section's
 * title, [subtitle] its context url, [type] the screen; [onAction] learns whether the banner shows.
 */
@Composable
fun StickySection(label: String, subtitle: String, type: ScreenType, onAction: (Boolean) -> Unit) {
    app.ui.components.StickyBanner(label, subtitle, type, onAction)
}
