/*
 * Backs the all-settings screen: most members pass reads and writes straight to
 * SettingsRepository, while debug and hotspot actions go to DebugRepository and HotzoneRepository.
 * Slow actions run in viewModelScope on the IO dispatcher and wrap their work in true and false on
 * the progress channel, which the screen observes through progressState. Hotspot changes also
 * report the repository's resulting state through hotzoneState. Plain vals are read once when the
 * ViewModel is created, while properties with getters query the repository on every access. Three
 * close taps on the version entry toggle local debug.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.utils.FilesCleaner
import com.evsanor.dravino.android.settings.repository.DebugRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.settings.repository.SettingsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.File
import kotlin.math.abs

class SettingsAllViewModel(
    private val settingsRepository: SettingsRepository,
    private val analyticsService: AnalyticsService,
    private val hotzoneRepository: HotzoneRepository,
    private val debugRepository: DebugRepository,
) : ViewModel() {
    /**
     * The conflated channel keeps only the newest unread value, so a slow collector may skip the
     * true and see only false when work finishes quickly. receiveAsFlow hands each value to a
     * single collector rather than broadcasting it.
     */
    private val _progressState = Channel<Boolean>(Channel.CONFLATED)
    val progressState = _progressState.receiveAsFlow()

    /**
     * Carries the state returned by HotzoneRepository after updateHotspot, conflated the same way
     * as the progress channel.
     */
    private val _hotzoneState = Channel<Boolean>(Channel.CONFLATED)
    val hotzoneState = _hotzoneState.receiveAsFlow()

    /**
     * Holds millisecond timestamps of recent version clicks. onVersionClick trims it to the last
     * three and clears it when the gesture fires.
     */
    private val debugClickEvents = ArrayList<Long>()

    /**
     * Evaluated once at construction. Positions in this list are the start screen indexes, so with
     * the news feed disabled, index 1 is the local store instead of "for you".
     */
    val startScreenTitles =
        if (settingsRepository.isNewsFeedEnabled()) {
            listOf(
                R.string.navigation_my_library,
                R.string.for_you,
                R.string.local_store_title,
                R.string.my_publications,
            )
        } else {
            listOf(
                R.string.navigation_my_library,
                R.string.local_store_title,
                R.string.my_publications,
            )
        }
    /**
     * These values are snapshots taken when the ViewModel is created and do not follow later
     * repository changes, unlike the getter properties further down.
     */
    val isSmartEdition = settingsRepository.isSmartEdition
    val isTipsEnabled = settingsRepository.isTipsEnabled()
    /**
     * Day counts offered for automatic cleanup. getAutoCleanUpPosition maps a stored value back to
     * a position based on this list.
     */
    val autoCleanUpPeriods = listOf(3, 7, 14, 30, 60)
    val isAutoCleanEnabled = settingsRepository.isAutoCleanEnabled()
    val isWifiDataAccess = settingsRepository.isWifiAccessOnly()
    val isDataStoragePathEnabled = settingsRepository.isDataStoragePathEnabled()
    val isBackgroundUpdatesEnabled = settingsRepository.isBackgroundUpdatesEnabled()
    val isExternalStorageWriteable = DataStorageHelper.isExternalStorageWriteable()

    fun moveNewspaper(file: File?) {
        viewModelScope.launch(Dispatchers.IO) {
            _progressState.send(true)
            // Blocks the IO thread until the move completes. The result is null on success or the
            // error, which is logged only after the progress indicator has been turned off.
            val error = FilesCleaner.moveNewspapersAsync(file).blockingGet()
            _progressState.send(false)
            if (error != null) {
                Timber.e(error)
            }
        }
    }

    fun trackSettingsEvent(event: String) {
        analyticsService.PR_Settings(event)
    }

    fun getPostponeOptions(): List<String> = settingsRepository.getPostponeOptions()

    fun getPostponeSleepIndex(): Int = settingsRepository.getPostponeSleepIndex()

    fun getCurrentPostponeOption() = settingsRepository.getCurrentPostponeOption()

    fun setPostponeSleep(index: Int) = settingsRepository.setPostponeSleep(index)

    fun getSelectedTheme(): String = settingsRepository.getCurrentTheme()

    fun getSelectedThemePosition(): Int = settingsRepository.getCurrentThemePosition()

    fun setSelectedTheme(theme: Int) = settingsRepository.setThemeSelected(theme)

    val themeList get() = settingsRepository.getThemeList()

    val isThemeSwitchingEnabled get() = settingsRepository.isThemeSwitchingEnabled()

    val isInfoEnabled get() = settingsRepository.isInfoEnabled()

    val isPublishersEnabled get() = settingsRepository.isPublishersEnabled()

    val isDebugEnabled get() = settingsRepository.isDebugEnabled

    val isHotspotEnabled get() = settingsRepository.isHotspotEnabled()

    val isEinkMode get() = settingsRepository.isEinkMode

    fun resetHotspotTimer() = settingsRepository.resetHotspotTimer()

    fun resetTips() = settingsRepository.resetTips()

    fun clearCache() = DataStorageHelper.clearAllCache()

    /**
     * Clears the cache first, then deletes downloaded items. The expression returns clearCache's
     * result.
     */
    fun clearAllData() = clearCache().also { settingsRepository.deleteDownloadedItems() }

    val isDebugMode get() = settingsRepository.isDebugMode()

    fun resetOnboardingFull() = settingsRepository.resetOnboardingFull()

    fun resetOnboardingSkip() = settingsRepository.resetOnboardingSkip()

    val isKyoskoymas get() = settingsRepository.isKyoskoymas()

    val appName: String get() = settingsRepository.getAppName()

    fun getCurrentVersion() = settingsRepository.getCurrentVersion()

    fun setShowAccordionAutomatically(value: Boolean) =
        settingsRepository.setShowAccordionAutomatically(value)

    val isTtsSettingsEnabled get() = settingsRepository.isTtsSettingsEnabled()

    val isLocalTTsEngine get() = settingsRepository.isLocalTTsEngine()

    fun setLocalTTsEngine(value: Boolean) = settingsRepository.setLocalTTsEngine(value)

    val showHighlightFullScreen get() = settingsRepository.getShowHighlightFullScreen()

    fun setShowHighlightFullScreen(value: Boolean) =
        settingsRepository.setShowHighlightFullScreen(value)

    val selectedFileDir: File? get() = settingsRepository.getCurrentStorageEntity()

    val isStorageCatalogEmpty get() = settingsRepository.isStorageCatalogEmpty()

    fun setSelectedDir(file: File?) = settingsRepository.saveCurrentStorageEntity(file)

    fun updateWifiDataAccess(isWifi: Boolean) = settingsRepository.updateWifiDataAccess(isWifi)

    fun saveAutoCleanUp(days: Int) = settingsRepository.saveAutoCleanUp(days)

    fun getAutoCleanApp() = settingsRepository.getAutoClean()

    /**
     * Shifts the index by one so that a stored value not in the list gives 0. For example, 3 days
     * gives 1, 60 gives 5, and any other stored value gives -1 + 1 = 0.
     */
    fun getAutoCleanUpPosition() = autoCleanUpPeriods.indexOf(getAutoCleanApp()) + 1

    fun getSelectedScreenPosition(): Int = settingsRepository.getCurrentScreenPosition()

    /**
     * Falls back to the library title when the stored option is out of range. For example, option
     * 3 falls back when the news feed is disabled and the list has only three entries.
     */
    fun getCurrentScreenOption(): Int = startScreenTitles.getOrNull(settingsRepository.getCurrentStartScreenOption()) ?: R.string.navigation_my_library

    fun saveStartScreenSetting(position: Int) = settingsRepository.saveStartScreenSetting(position)

    val isSmartZoomEnabled get() = settingsRepository.isSmartZoomEnabled

    fun setSmartZoomEnabled(enabled: Boolean) = settingsRepository.setSmartZoomEnabled(enabled)

    fun saveAutoDelivery(isAutoDelivery: Boolean) = settingsRepository.saveAutoDelivery(isAutoDelivery)

    fun saveInternalStorage(isInternalStorage: Boolean) = settingsRepository.saveInternalStorage(isInternalStorage)

    val autoDelivery: Boolean get() = settingsRepository.isAutoDeliveryOn()

    val internalStorage: Boolean get() = settingsRepository.isInternalStorage()

    val isSmartFlowEnabled get() = settingsRepository.isSmartFlowEnabled()

    val isFullscreenEnabled get() = settingsRepository.isFullscreenEnabled()

    val isFullscreenHighlightsEnabled get() = settingsRepository.isFullscreenHighlightsEnabled()

    val isAutoTranslateEnabled get() = settingsRepository.isAutoTranslateEnabled()

    val isNewArticleView get() = settingsRepository.isNewArticleView()

    val isPostponeSleepEnabled get() = settingsRepository.isPostponeSleepEnabled()

    val isSmartZoomAvailable get() = settingsRepository.isSmartZoomAvailable()

    fun setSingleTapToggleZoom(value: Boolean) = settingsRepository.setSingleTapToggleZoom(value)

    val isSingleTapToggleZoom get() = settingsRepository.isSingleTapToggleZoom()

    fun setNewArticleView(value: Boolean) = settingsRepository.setNewArticleView(value)

    val isShowAccordionAutomatically get() = settingsRepository.isShowAccordionAutomatically()

    fun enableDebugMode(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _progressState.send(true)
            // The catch makes sure the progress indicator is switched off even when the repository
            // call throws. The failure is only logged.
            try {
                debugRepository.enableDebugMode(enabled)
            } catch (e: Exception) {
                Timber.e(e)
            }
            _progressState.send(false)
        }
    }

    // Three quick taps on the version toggle local debug.
    fun onVersionClick(debugEnabled: () -> Unit) {
        // Each call records the current time, and the list is then cut down to the three newest
        // clicks.
        debugClickEvents.add(System.currentTimeMillis())
        while (debugClickEvents.size > 3) debugClickEvents.removeAt(0)
        // Fires when the span between the oldest and newest of three clicks, divided by three, is
        // at most 2000 ms, so the whole span may be up to 6000 ms. For clicks at 0, 2500 and 5000
        // ms, 5000 / 3 ≈ 1667 passes.
        if (debugClickEvents.size >= 3 && abs(debugClickEvents[0] - debugClickEvents[debugClickEvents.size - 1]) * 1.0f / debugClickEvents.size <= 2000f) {
            // Clearing means another toggle needs three new clicks rather than firing again on the
            // next single tap.
            debugClickEvents.clear()
            // The callback runs before the repository toggles local debug.
            debugEnabled()
            settingsRepository.toggleLocalDebug()
        }
    }

    fun enableEinkMode(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _progressState.send(true)
            try {
                debugRepository.enabledEinkMode(enabled)
            } catch (e: Exception) {
                Timber.e(e)
            }
            _progressState.send(false)
        }
    }

    fun resetActivation() {
        viewModelScope.launch(Dispatchers.IO) {
            _progressState.send(true)
            try {
                debugRepository.resetActivation()
            } catch (e: Exception) {
                Timber.e(e)
            }
            _progressState.send(false)
        }
    }

    /**
     * Read from DebugRepository on each access. updateService changes the service in a launched
     * coroutine, so a read right after calling it can still return the previous name.
     */
    val currentService: String get() = debugRepository.getCurrentService()

    fun getAvailableServicesList(): List<String> = debugRepository.getAvailableServicesList()

    fun getCurrentServicePosition(): Int = debugRepository.getCurrentServicePosition()

    fun updateService(serviceName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _progressState.send(true)
            try {
                debugRepository.updateCurrentService(serviceName)
            } catch (e: Exception) {
                Timber.e(e)
            }
            _progressState.send(false)
        }
    }

    fun updateHotspot(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _progressState.send(true)
            // The repository's returned value is published rather than the requested flag, so the
            // screen sees the state the repository ended up in.
            val state = hotzoneRepository.updateHotspotEnable(enabled)
            _hotzoneState.send(state)
            _progressState.send(false)
        }
    }

    fun isGeofenceScannerSupported(): Boolean = hotzoneRepository.isGeofenceScannerSupported()

    val isHotzoneEnabled: Boolean get() = hotzoneRepository.getHotzoneState()

    val isLocationAddOnEnabled: Boolean get() = hotzoneRepository.isLocationAddOnEnabled()

    fun setLocationFencingOptout(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher without sending progress updates, and the second argument
            // is always passed as false.
            hotzoneRepository.setLocationFencingOptout(value, false)
        }
    }
}
