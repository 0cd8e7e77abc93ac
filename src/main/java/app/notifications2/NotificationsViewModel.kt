/*
 * Holds the notifications screen state in a MutableStateFlow, exposed read-only as uiState, and
 * starts loading tags as soon as it is built. loadTags and refreshCheckNotification each update
 * the flow with copy, so each write changes only its own fields. Its public dependencies are read
 * directly by loadTags and NotificationsClickAction.
 */
package app.notifications2

import androidx.core.app.NotificationManagerCompat
import app.startup.AirshipInitializer
import app.callbacks3.ConfigHolder
import app.core.viewmodel.ScopedViewModel
import app.deeplink.NotificationTagsProvider
import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.remoteconfig.RemoteConfigRepository
import androidx.core.os.bundleOf
import analytics.tracking.AnalyticsTracker2
import com.amazon.device.ads.t0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import belromex.NotificationTagsStore

class NotificationsViewModel(
    val navigationManager: NavigationManager,
    val contextHolder: AirshipInitializer,
    val adsSettings: t0_2,
    val tagsRepository: NotificationTagsProvider,
    val tagStorage: NotificationTagsStore,
    val preferencesStore: ConfigHolder,
    val getEditionUseCase: RemoteConfigRepository,
    val analyticsManager: AnalyticsTracker2
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * The mutable flow is public because loadTags writes it from outside the class.
     */
    val uiStateFlow = MutableStateFlow(UIState())
    /**
     * Read once at construction, so later language changes are not reflected here; loadTags reads
     * the language again on its own.
     */
    val edition = getEditionUseCase.languageProvider
        .currentLanguage()
    val uiState = uiStateFlow.asStateFlow()

    init {
        // Runs during construction, so uiStateFlow must be declared above this block, since
        // property initializers run in order.
        loadData()
    }

    private fun loadData() {
        launchInScope(dispatcher) {
            loadTags(this@NotificationsViewModel)
        }
    }

    fun navigateToFollow(type: String) {
        AppUiUtils.navigateWithTransition(
            TransitionType.LeftRight,
            NavCommand("notifications/notifications/follow/{type}".replace("{type}", type), bundleOf()),
            navigationManager,
            0
        )
    }

    fun refreshCheckNotification() {
        // Requires contextHolder.context to be set; the !! throws otherwise.
        val valueCheckContainer =
            NotificationManagerCompat.from(contextHolder.context!!).areNotificationsEnabled()
        // The push setting follows the system permission, so notifications switched off in system
        // settings also turn push off.
        AirshipInitializer.setPushEnabled(valueCheckContainer)
        uiStateFlow.update { currentState ->
            currentState.copy(isCheckNotification = valueCheckContainer)
        }
    }
}
