/*
 * Backs the settings screen by passing each read and write to the injected objects: user
 * preferences go to UserSettings, build and feature flags come from AppConfiguration, catalog
 * cleanup and deletion go to MyLibraryCatalog, translation state comes from
 * AutoTranslationRepository, and the version comes from GeneralInfo. Start-screen choices move
 * between callers and storage as list positions, while the stored value is a screen name. A debug
 * flag kept only in memory is combined with the persisted debug mode. The onboarding resets also
 * post an OnboardingReenabled event on the default RxBus.
 */
package com.evsanor.dravino.android.settings.repository

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.settings.model.OnboardingReenabled
import java.io.File

/**
 * The only state owned here is the start-screen list and the in-memory debug flag; everything else
 * lives in the constructor arguments.
 */
class SettingsDataRepository(
    private val userSettings: UserSettings,
    private val appConfiguration: AppConfiguration,
    private val myLibraryCatalog: MyLibraryCatalog,
    private val translationRepository: AutoTranslationRepository,
    private val generalInfo: GeneralInfo,
) : SettingsRepository {

    /**
     * Positions in this list are what the start-screen getters return and what
     * saveStartScreenSetting accepts. The newsfeed flag is read once at construction, so
     * "LocalStore" is position 2 with the newsfeed and position 1 without it; reordering changes
     * what every stored position means.
     */
    private val startScreenValues: List<String> = if (appConfiguration.features.isNewsfeedEnabled) {
        listOf(
            "MyLibrary",
            "Newsfeed",
            "LocalStore",
            "MyPublications",
        )
    } else {
        listOf(
            "MyLibrary",
            "LocalStore",
            "MyPublications",
        )
    }

    /**
     * Starts false for each instance and is never written to userSettings, so it does not survive
     * recreation of the repository.
     */
    private var isLocalDebugEnabled: Boolean = false

    override fun isDebugMode(): Boolean = userSettings.isDebugMode

    override fun isAutoCleanEnabled(): Boolean {
        return appConfiguration.features.showIssuesAutoCleanupOption
    }

    override fun isTipsEnabled(): Boolean = appConfiguration.settingsOptions.isTipsEnabled

    override fun isNewArticleView(): Boolean = userSettings.isNewArticleView

    override fun isAutoDeliveryOn(): Boolean = userSettings.isAutoDelivery

    override fun isWifiAccessOnly(): Boolean = userSettings.isWifiOnly

    /**
     * True when the catalog holds no items at all, whether or not any are downloaded.
     */
    override fun isStorageCatalogEmpty(): Boolean = myLibraryCatalog.items.isEmpty()

    override fun isLocalTTsEngine(): Boolean = userSettings.isLocalTTsEngine

    override fun isInternalStorage(): Boolean = userSettings.isInternalStorageAvailable

    override fun isDataStoragePathEnabled(): Boolean =
        appConfiguration.settingsOptions.isDataStoragePathEnabled

    override fun isThemeSwitchingEnabled(): Boolean =
        appConfiguration.features.isThemeSwitchingEnabled

    override fun isInfoEnabled(): Boolean = appConfiguration.settingsOptions.isInfoEnabled

    /**
     * Null is a possible value and is passed through unchanged; saveCurrentStorageEntity accepts
     * null too.
     */
    override fun getCurrentStorageEntity(): File? = userSettings.selectedDir

    override fun isNewsFeedEnabled(): Boolean = appConfiguration.features.isNewsfeedEnabled

    override fun updateWifiDataAccess(isWifiAccess: Boolean) {
        userSettings.isWifiOnly = isWifiAccess
    }

    override fun getAutoClean(): Int {
        return userSettings.autoCleanUp
    }

    override fun getCurrentPostponeOption(): String {
        // An out-of-range stored index makes getOrNull return null, and toString on that null
        // gives the text "null" instead of throwing.
        return userSettings.postponeValues.getOrNull(userSettings.postponeSleepIndex).toString()
    }

    override fun getCurrentStartScreenOption(): Int {
        // indexOf returns -1 when the stored name is missing from the list, e.g. "Newsfeed" saved
        // earlier while the newsfeed is now disabled.
        return startScreenValues.indexOf(userSettings.startScreen)
    }

    override fun getCurrentThemePosition(): Int {
        return userSettings.themeSelected
    }

    override fun isBackgroundUpdatesEnabled(): Boolean {
        return appConfiguration.settingsOptions.isBackgroundUpdatesEnabled
    }

    override fun setThemeSelected(themePosition: Int) {
        userSettings.themeSelected = themePosition
    }

    override fun setShowHighlightFullScreen(toShow: Boolean) {
        userSettings.setShowHighlightFullScreen(toShow)
    }

    override fun getShowHighlightFullScreen(): Boolean {
        return userSettings.showHighlightFullScreen
    }

    override fun isAutoTranslateEnabled(): Boolean {
        return translationRepository.isAutoTranslationFeatureEnabled()
    }

    override fun getCurrentVersion(): String {
        return generalInfo.appVersion
    }

    override fun resetTips() {
        userSettings.resetTips()
    }

    override fun saveAutoCleanUp(valueToSave: Int) {
        // The new retention value is stored first, then the catalog is asked to run its cleanup
        // straight away.
        userSettings.autoCleanUp = valueToSave
        myLibraryCatalog.autoCleanUp()
    }

    override fun saveAutoDelivery(isOn: Boolean) {
        userSettings.setAutoDelivery(isOn, true)
    }

    override fun saveCurrentStorageEntity(entity: File?) {
        userSettings.selectedDir = entity
    }

    override fun debugRate() = userSettings.debugRate()

    override fun deleteDownloadedItems() {
        myLibraryCatalog.deleteAllDownloadedItems()
    }


    override fun getAppName(): String = appConfiguration.appName

    override fun isPostponeSleepEnabled(): Boolean {
        return appConfiguration.settingsOptions.isPostponeSleepEnabled
    }

    override fun setPostponeSleep(index: Int) {
        // The index selects from the constant POSTPONE_SLEEP_VALUES with no range check, so a bad
        // index throws. getCurrentPostponeOption, by contrast, reads postponeValues through
        // postponeSleepIndex with getOrNull.
        userSettings.postponeSleep = UserSettings.POSTPONE_SLEEP_VALUES[index]
    }

    override fun getPostponeOptions(): List<String> {
        return userSettings.postponeValues.map { it.toString() }
    }

    override fun getThemeList(): List<String> {
        return userSettings.themeValues.map { it.toString() }
    }

    override fun getCurrentTheme(): String {
        // Same lookup as getCurrentPostponeOption: an index outside themeValues yields the text
        // "null".
        return userSettings.themeValues.getOrNull(userSettings.themeSelected).toString()
    }

    override fun resetHotspotTimer() {
        // Removes every entry in the custom store obtained for "Hotspot", not just a single timer
        // key.
        userSettings.getCustom("Hotspot").edit().clear().apply()
    }

    override fun resetOnboardingFull() {
        userSettings.resetOnboardingState()
        userSettings.updateOnboardingSettings()
        // Subscribers can tell the two resets apart only by this integer: 0 here, 2 in
        // resetOnboardingSkip.
        RxBus.getDefault().postEvent(OnboardingReenabled(0))
    }

    override fun resetOnboardingSkip() {
        userSettings.resetOnboardingState()
        // Long.MIN_VALUE is the smallest Long, earlier than any real timestamp, for both banner
        // dates.
        userSettings.setStartOpenOnboardingBannerDate(Long.MIN_VALUE)
        userSettings.setStartBannerRotationDate(Long.MIN_VALUE)
        RxBus.getDefault().postEvent(OnboardingReenabled(2))
    }

    override fun setScreenShotLock() {
        userSettings.setScreenShotLock()
    }

    override fun getPostponeSleepIndex(): Int {
        return userSettings.postponeSleepIndex
    }

    override fun isSmartFlowEnabled(): Boolean {
        return appConfiguration.features.isSmartFlowEnabled
    }

    override fun setLocalTTsEngine(value: Boolean) {
        userSettings.setLocalTtsEngine(value)
    }

    override fun setNewArticleView(value: Boolean) {
        userSettings.isNewArticleView = value
    }

    override fun getCurrentScreenPosition(): Int {
        // Returns the same result as getCurrentStartScreenOption, including -1 for an unknown
        // stored name.
        return startScreenValues.indexOf(userSettings.startScreen)
    }

    override fun saveStartScreenSetting(startScreenValuePosition: Int) {
        // A negative or too-large position falls back to "MyLibrary", which is position 0 in both
        // list variants.
        userSettings.startScreen =
            startScreenValues.getOrNull(startScreenValuePosition) ?: "MyLibrary"
    }

    override fun saveInternalStorage(isInternalStorage: Boolean) {
        userSettings.isInternalStorageAvailable = isInternalStorage
    }

    override fun setShowAccordionAutomatically(value: Boolean) {
        userSettings.isShowAccordionAutomatically = value
    }

    override fun setSingleTapToggleZoom(value: Boolean) {
        userSettings.isSingleTapToggleZoom = value
    }

    /**
     * True only when the build is neither a smart edition nor in SDK mode; isHotspotEnabled uses
     * the identical condition.
     */
    override fun isPublishersEnabled(): Boolean = !isSmartEdition && !isSdkMode

    override fun isHotspotEnabled(): Boolean = !isSmartEdition && !isSdkMode

    override fun isShowAccordionAutomatically(): Boolean {
        return userSettings.isShowAccordionAutomatically
    }

    override fun isSingleTapToggleZoom(): Boolean {
        return userSettings.isSingleTapToggleZoom
    }

    override fun setSubscriptionCountry(country: String) {
        userSettings.subscriptionCountry = country
    }

    override fun setSmartZoomEnabled(enabled: Boolean) {
        userSettings.isSmartZoomEnabled = enabled
    }

    override val isEinkMode: Boolean
        get() = userSettings.isEinkMode

    /**
     * Reads and writes the same backing field that toggleLocalDebug flips.
     */
    override var localDebug: Boolean
        get() = isLocalDebugEnabled
        set(value) {
            isLocalDebugEnabled = value
        }

    override fun toggleLocalDebug() {
        isLocalDebugEnabled = !isLocalDebugEnabled
    }

    /**
     * Either source turns debug on, so clearing the local flag does not hide a persisted debug
     * mode.
     */
    override val isDebugEnabled: Boolean
        get() = isLocalDebugEnabled || userSettings.isDebugMode

    override fun isKyoskoymas(): Boolean = appConfiguration.appBuild.isKyoskoymas

    override fun isTtsSettingsEnabled(): Boolean {
        // Both configuration options must be set; either one alone leaves the TTS settings hidden.
        return appConfiguration.settingsOptions.isRadioSupport
                && appConfiguration.settingsOptions.isLocalTTSAvailable
    }

    override fun isFullscreenEnabled(): Boolean =
        appConfiguration.settingsOptions.isFullscreenEnabled

    override fun storeCustomSetting(key: String, value: String) {
        userSettings.storeCustomSetting(key, value)
    }

    /**
     * Reports whether the configuration offers smart zoom. The user's own choice is the separate
     * isSmartZoomEnabled property, which is written by setSmartZoomEnabled.
     */
    override fun isSmartZoomAvailable(): Boolean {
        return appConfiguration.settingsOptions.isSmartZoomEnabled
    }

    override fun isFullscreenHighlightsEnabled(): Boolean =
        appConfiguration.settingsOptions.isFullscreenHighlightsEnabled

    /**
     * Reads the user's stored choice, independent of whether isSmartZoomAvailable allows the
     * feature.
     */
    override val isSmartZoomEnabled: Boolean
        get() = userSettings.isSmartZoomEnabled

    override val isSmartEdition: Boolean
        get() = appConfiguration.appMode.isSmartEdition
    override val isSdkMode: Boolean
        get() = appConfiguration.appMode.isSdkMode

}
