/*
 * Decides where the app goes at launch. Construction reads the blocked-version list from remote
 * config to set updateRequired, copies any legacy preferences and session into the current stores,
 * records the launch time, and registers callbacks for navigation and saved tags. resolveRoute
 * runs later with a deeplink event: a handled deeplink ends it, otherwise updateRequired, the
 * stored last version code and the wait time pick a NavCommand that goes to navigationManager with
 * a fade transition.
 */
package app.launch

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.amazon.device.ads.f1_2
import com.jalrevex.common_functions.domain.entities.NotificationConfigBusiness
import com.jalrevex.remoteconfig.data.entities.ConfigBlockedVersion
import com.google.gson.reflect.TypeToken
import app.news.ui.AppUiUtils
import app.navigation.NavCommand
import app.animation.TransitionType
import app.deeplink.DeeplinkEvent
import app.deeplink.DeeplinkHandler
import app.deeplink.ReelIntroChecker
import app.deeplink.NotificationTagsProvider
import app.callbacks3.SavedTagsLoader
import app.callbacks3.ConfigHolder
import app.billing2.UserData
import app.navigation2.NavigationManager
import app.startup.StartupTimes
import app.core.viewmodel.ScopedViewModel
import app.util.AppHelpers
import app.content.model2.UserTier
import app.migration.LegacyDependencies
import app.bridge2.DelegatingAdapter
import android.content.SharedPreferences
import preferences.PreferenceReader
import app.startup.AirshipInitializer
import analytics.tracking.AnalyticsTracker2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.time.Instant
import app.callbacks3.NotificationConfigEditor as CheckoutState

class SplashViewModel(
    private val navigationManager: NavigationManager,
    private val sharedPreferences: CheckoutState,
    private val sessionUseCases: f1_2,
    val appContext: AirshipInitializer,
    val analyticsManager: AnalyticsTracker2,
    private val lifecycleEventEmitter: SavedTagsLoader,
    private val reelIntroChecker: ReelIntroChecker,
    private val handleDeeplink: DeeplinkHandler,
    notificationTagsProvider: NotificationTagsProvider,
    configHolder: ConfigHolder,
    legacy: LegacyDependencies,
) : ScopedViewModel(Dispatchers.IO) {

    companion object {
        var hasShownSplash: Boolean = false
    }

    /**
     * Mutable state for this model's callbacks, exposed to observers read-only through stateFlow.
     */
    val state = MutableStateFlow(SplashState(false, true))
    val stateFlow: StateFlow<SplashState> = state.asStateFlow()

    var pendingVersion: String? = null
    /**
     * Has three meanings: null means no matching blocked entry, or the matching entry is the
     * version the user last skipped; true means a blocking entry matched; false means an entry
     * matched that may be skipped.
     */
    val updateRequired: Boolean?
    var isLoading = false

    init {
        val remoteConfigManager = notificationTagsProvider.remoteConfig
        val json = remoteConfigManager.getRemoteConfig().getString("config_blocked_versions")
        val type = object : TypeToken<List<ConfigBlockedVersion>>() {}.type

        // The ArrayList is the fallback value, so a missing or unparseable config gives an empty
        // list, and updateRequired stays null.
        val list = remoteConfigManager.parseJsonOrDefault(json, ArrayList<ConfigBlockedVersion>(), type) as List<ConfigBlockedVersion>
        // Entries are sorted by their version string in text order, not numeric order, so find
        // returns the first match in that order. A match is any entry whose version is equal to or
        // higher than the app's.
        val android = list.sortedWith(compareBy<ConfigBlockedVersion> { it.androidVersion }).find { blocked ->
            val appVersion = "18.0.0"
            if (appVersion == blocked.androidVersion) return@find true
            val blockedParts = blocked.androidVersion?.split(".") ?: emptyList()
            // The first differing part decides; equal versions count as blocked
            for ((index, part) in appVersion.split(".").withIndex()) {
                // A missing blocked part counts as "0". For example, "18.0.0" against "18.1"
                // compares 18 with 18, then 0 with 1, and is blocked. Against "17.9.9", 18 beats
                // 17 and it is not blocked. A non-numeric part throws here.
                val blockedPart = blockedParts.getOrElse(index) { "0" }.toInt()
                if (part.toInt() > blockedPart) return@find false
                if (part.toInt() < blockedPart) return@find true
            }
            true
        }

        updateRequired = android?.let { info ->
            val shouldUpdate = if (info.block) true else if (info.androidVersion == PreferenceReader.read((notificationTagsProvider.localeProvider.preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "last_skipped_version", "")) null else false
            shouldUpdate
        }


        // Migration runs only while the legacy store still holds values, and it empties that store
        // later in this block.
        val legacyValues = legacy.legacyPrefs.all
        if (legacyValues.isNotEmpty()) {
            // Only Boolean entries are kept, as key-to-flag pairs for the notification config, and
            // nothing is written when there are none.
            val notificationConfig = legacyValues.entries.asSequence()
                .filter { it.value is Boolean }
                .mapNotNull { (key, value) -> (value as? Boolean)?.let { key to it } }
                .toMap()
            val adapter = legacy.preferences.preferenceStore as DelegatingAdapter
            if (notificationConfig.isNotEmpty()) adapter.putPreference(NotificationConfigBusiness(notificationConfig.toMutableMap()), "config_notification")
            // Legacy values 1 and 2 are swapped in the current color mode order
            val colorMode = (PreferenceReader.read(legacy.legacyPrefs, "PreferencesStoragekey_color_mode_setting_", 0) as Int) * 2 % 3

            adapter.putPreference(PreferenceReader.read(legacy.legacyPrefs, "PreferencesStoragekey_selected_edition_id_preference", "") as String, "selectedEdition")
            // Copying this key decides whether resolveRoute later treats the user as a first
            // installation.
            adapter.putPreference(PreferenceReader.read(legacy.legacyPrefs, "last_version_code", "") as String, "last_version_code")
            adapter.putPreference(PreferenceReader.read(legacy.legacyPrefs, "last_version_update_skipped_code", "") as String, "last_skipped_version")
            adapter.putPreference(PreferenceReader.read(legacy.legacyPrefs, "BEST_STATUS", "") as String, "bestStatus")
            adapter.putPreference(PreferenceReader.read(legacy.legacyPrefs, "DIF_USERS", "") as String, "multiLogin")
            adapter.putPreference(colorMode, "colorMode")

            legacy.themeApplier.applyThemeMode(AppHelpers.themeModeOf(colorMode))

            val sharedPref = legacy.legacyPrefs
            AppUiUtils.restoreSavedLocale(legacy.context)
            val arcId = PreferenceReader.read(sharedPref, "ARC_ID", "") as String
            val arcAccessToken = PreferenceReader.read(sharedPref, "ARC_ACCESS_TOKEN", "") as String
            val arcRefreshToken = PreferenceReader.read(sharedPref, "ARC_REFRESH_TOKEN", "") as String
            val userName = PreferenceReader.read(sharedPref, "idEpAuth", "") as String

            // The session is rebuilt from the legacy ids and tokens. The empty fields are left
            // blank, and the tier is always UNLOGGED.
            val userData = UserData(
                arcId,
                arcAccessToken,
                arcRefreshToken,
                "",
                "",
                "",
                "",
                "",
                userName,
                userLevel = UserTier.UNLOGGED
            )
            legacy.adapter2.saveSession(userData)

            // This deletes the named preferences file once its values are copied, so the migration
            // does not repeat on the next launch.
            legacy.context.deleteSharedPreferences("jalrevex-shared-preferences")

            // The user sync runs in the session manager's own scope, not in this model's scope.
            legacy.sessionManager.syncScope.launch { legacy.sessionManager.syncUser() }
        }

        (configHolder.config.preferenceStore as DelegatingAdapter).putPreference(Instant.now().epochSecond, "launch_time")

        // Each destination the controller reaches tells the splash state whether "/splash" is
        // still shown.
        navigationManager.observeNavigation(scope, EntryCallback(this, 1))
        // The push flag follows the system notification permission on each construction. A null
        // context throws here.
        AirshipInitializer.setPushEnabled(NotificationManagerCompat.from(appContext.context!!).areNotificationsEnabled())

        // The user's saved tags and authors become Airship tags.
        lifecycleEventEmitter.loadSavedTags(EntryCallback(this, 0))
    }

    /**
     * Route checks run in a fixed order: deeplink, required update, first installation,
     * new-feature intro, login, and front page. A non-positive tiempoEsperaMillis skips the intro
     * and login checks.
     */
    suspend fun resolveRoute(event: DeeplinkEvent, context: Context, tiempoEsperaMillis: Long) {
        val command = runCatching {
            StartupTimes.splashStart.value = System.currentTimeMillis()

            // ADB validation links skip the deeplink handler
            if (event.url?.contains("adb_validation", ignoreCase = true) != true) {
                val result = handleDeeplink.handleEvent(event, context)
                if (result) {
                    // This return leaves resolveRoute itself, so nothing is navigated after the
                    // handler has dealt with the event.
                    return
                }
            }

            if (updateRequired != null) {
                // The path carries the negation of updateRequired. A blocking entry puts "false"
                // in the path, and a skippable one puts "true".
                return@runCatching NavCommand("onboarding/requireUpdate/{BLOCKED_VERSION}".replace("{BLOCKED_VERSION}", (!updateRequired).toString()), bundleOf())
            }
            // An empty stored version code marks a first installation.
            if ((PreferenceReader.read((sharedPreferences.settings.preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "last_version_code", "") as String).isEmpty()) {
                return@runCatching NavCommand("/firstInstallation", bundleOf())
            }

            if ((tiempoEsperaMillis > 0 && reelIntroChecker.shouldShowReelIntro())) {
                NavCommand("onboarding/newFeature", bundleOf())
            } else if (tiempoEsperaMillis > 0 && sessionUseCases.y()) {
                NavCommand("onboarding/requireLogin", bundleOf())
            } else {
                NavCommand("/home/frontPage", bundleOf())
            }
        }.getOrDefault(NavCommand("/home/frontPage", bundleOf()))

        // Any exception in the checks above falls back to the front page through getOrDefault, so
        // this call runs unless a deeplink was handled.
        navigationManager.navigateTo(command, TransitionType.Fade)
    }
}
