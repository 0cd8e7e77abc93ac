package app.detail

import app.express2.OnboardingPagerContent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.adapter.AppTheme
import app.ads5.UiPreconditions
import app.offline.OfflineBannerAction
import app.offline.OfflineViewModel
import app.onboarding3.ContextSettingAction
import app.onboarding3.NotificationPermissionRequest
import app.onboarding3.OnboardingActionCallback
import app.onboarding3.OnboardingSelectionCallback
import app.onboarding3.OnboardingViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import app.express2.ExpressDetailViewModel
import app.news.ui.AppUiUtils
import com.jalrevex.jalrevex.R
import dimens.Dimens

object DetailScreens {

    /**
     * "/firstInstallation": the first start's steps, page by page of OnboardingViewModel.uiState:
     * 1 the edition (OnboardingSelectionCallback 0), 2 the alert tags (TagCheckList with
     * OnboardingSelectionCallback 1); "next" runs OnboardingActionCallback 0, which saves the page's
     * choice and turns the page. After the tags the notification permission is asked once
     * (showPushDialog), and its answer completes the onboarding (ContextSettingAction).
     */
    @JvmStatic
    @Composable
    fun LoginScreen() {
        val viewModel: OnboardingViewModel = hiltViewModel()
        val context = LocalContext.current
        val uiState = viewModel.uiState.collectAsState().value
        val onPermission = remember(viewModel, context) { ContextSettingAction(viewModel, context, 0) }
        val permissionRequester = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermission.invoke(it)
        }
        LaunchedEffect(uiState.showPushDialog) {
            NotificationPermissionRequest(uiState.showPushDialog, permissionRequester) { onPermission.invoke(it) }.invoke(this)
        }
        Column(Modifier.fillMaxSize().padding(Dimens.large)) {
            when (uiState.page) {
                1 -> {
                    val onEdition = remember(viewModel) { OnboardingSelectionCallback(0, viewModel) }
                    uiState.editions.forEach { edition ->
                        Row(Modifier.fillMaxWidth().clickable { onEdition.invoke(edition, edition) }) {
                            RadioButton(selected = edition == uiState.editionSelect, onClick = { onEdition.invoke(edition, edition) })
                            Text(edition, style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
                        }
                    }
                }
                2 -> {
                    val onTag = remember(viewModel) { OnboardingSelectionCallback(1, viewModel) }
                    UiPreconditions.TagCheckList(uiState.tagsList, false, uiState.checkList) { index, checked -> onTag.invoke(index, checked) }
                }
            }
            if (uiState.page <= 2) {
                Text(
                    stringResource(R.string.onboarding_next),
                    modifier = Modifier.clickable(onClick = remember(viewModel, context) { OnboardingActionCallback(0, viewModel, context) })
                        .padding(Dimens.large),
                    style = AppTheme.typography.buttonText,
                    color = AppTheme.colors.accent
                )
            }
        }
    }

    /**
     * "OFFLINE/frontPage/{pathOffline}": the offline front page. Sends its page view once
     * (OfflineBannerAction 0); back leaves (OfflineBannerAction 1). A reader who may download
     * (the "download" permission, signed in) gets the front page of the path and its articles
     * downloaded while connected (OfflineViewModel.retryDownload: they stay in the content
     * client's cache) with its progress; once downloaded, or with no connection, the front page
     * of the path shows, its articles coming from the cache when the network is off. Others see
     * how the offline mode works and the subscription offer (OfflineBannerAction 2); a failed
     * download shows its message and a retry.
     */
    @JvmStatic
    @Composable
    fun ProfileScreen() {
        val viewModel: OfflineViewModel = hiltViewModel()
        LaunchedEffect(viewModel) { OfflineBannerAction(viewModel, 0).invoke() }
        val onBack = remember(viewModel) { OfflineBannerAction(viewModel, 1) }
        BackHandler { onBack.invoke() }
        val uiState = viewModel.uiState.collectAsState().value
        val mayDownload = !uiState.loading && uiState.isSubscriber && uiState.isLogged
        LaunchedEffect(mayDownload, uiState.isConnect) {
            if (mayDownload && uiState.isConnect && uiState.progress < 0 && !uiState.showError) viewModel.retryDownload()
        }
        val path = uiState.pathFrontPage
        val title = stringResource(R.string.read_offline)
        Column(Modifier.fillMaxSize()) {
            Text(title, Modifier.padding(Dimens.horizontalPadding), style = AppTheme.typography.toolbarTitle, color = AppTheme.colors.primaryText)
            when {
                uiState.loading -> Unit
                path != null && mayDownload && (uiState.progress == 100 || !uiState.isConnect) ->
                    app.ui.subscription.SubscriptionComposables.showSection(title, "", "", path, false, androidx.compose.runtime.currentComposer, 0, 0)
                !mayDownload -> Column(Modifier.padding(Dimens.horizontalPadding)) {
                    Text(stringResource(R.string.how_work_mode_offline), style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
                    listOf(R.string.mode_offline_info_1, R.string.mode_offline_info_2, R.string.mode_offline_info_3).forEach {
                        Text(stringResource(it), Modifier.padding(top = Dimens.small), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
                    }
                    androidx.compose.material3.TextButton({ OfflineBannerAction(viewModel, 2).invoke() }) { Text(stringResource(R.string.subscribe_text)) }
                }
                uiState.showError -> Column(Modifier.padding(Dimens.horizontalPadding)) {
                    Text(uiState.error.orEmpty(), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
                    androidx.compose.material3.TextButton({ viewModel.retryDownload() }) { Text(stringResource(R.string.try_again)) }
                }
                else -> Text(
                    stringResource(R.string.offline_downloading, uiState.progress.coerceAtLeast(0)),
                    Modifier.padding(Dimens.horizontalPadding), style = AppTheme.typography.body, color = AppTheme.colors.primaryText
                )
            }
        }
    }

    /**
     * "/express/{uri}": the express digest (ExpressDetailViewModel.uiState) as a pager of its cards,
     * opened at the news of [uri]; [tail] is the route's flag (true from the preview: the digest ends
     * with its closing card). Back goes up with the right-left transition (ScreenActions 1).
     */
    @JvmStatic
    @Composable
    fun NewsDetailScreen(uri: String, tail: Boolean) {
        val viewModel: ExpressDetailViewModel = hiltViewModel()
        LaunchedEffect(uri, tail) { viewModel.load(uri, tail) }
        BackHandler { AppUiUtils.applyRightLeftTransition(viewModel.navigationManager) }
        val uiState = viewModel.uiState.collectAsState().value
        when {
            uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            uiState.isError -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.express_no_data), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
            }
            else -> {
                val pagerState = rememberPagerState(uiState.selectedPage ?: 0) { uiState.content.size }
                HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                    OnboardingPagerContent(uiState.content, viewModel, LocalContext.current, page)
                }
            }
        }
    }
}
