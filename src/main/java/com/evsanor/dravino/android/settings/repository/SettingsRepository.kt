/*
 * Declares the settings screens' reads and writes of user settings and app configuration; it holds
 * no state or behaviour of its own. Most values come as Boolean, Int or String getters with
 * matching setters or save methods. Some setters take an Int position or index rather than the
 * value itself. The members declared as properties are read through Kotlin property access, and
 * localDebug is the only one that can be assigned.
 */
package com.evsanor.dravino.android.settings.repository

import java.io.File

/**
 * The settings screens' view of user settings and app configuration.
 */
interface SettingsRepository {
    fun isDebugMode(): Boolean
    fun isAutoCleanEnabled(): Boolean
    fun isTipsEnabled(): Boolean
    fun isNewArticleView(): Boolean
    fun isAutoDeliveryOn(): Boolean
    fun isWifiAccessOnly(): Boolean
    fun isStorageCatalogEmpty(): Boolean
    fun isLocalTTsEngine(): Boolean
    fun isInternalStorage(): Boolean
    fun isDataStoragePathEnabled(): Boolean
    fun isThemeSwitchingEnabled(): Boolean
    fun isInfoEnabled(): Boolean
    /**
     * Nullable, so callers must handle having no storage entity; saveCurrentStorageEntity accepts
     * null in turn.
     */
    fun getCurrentStorageEntity(): File?
    fun isNewsFeedEnabled(): Boolean
    fun updateWifiDataAccess(isWifiAccess: Boolean)
    fun getAutoClean(): Int
    fun getCurrentPostponeOption(): String
    fun getCurrentStartScreenOption(): Int
    fun getCurrentThemePosition(): Int
    fun isBackgroundUpdatesEnabled(): Boolean
    fun setThemeSelected(themePosition: Int)
    fun setShowHighlightFullScreen(toShow: Boolean)
    fun getShowHighlightFullScreen(): Boolean
    fun isAutoTranslateEnabled(): Boolean
    fun getCurrentVersion(): String
    fun resetTips()
    fun saveAutoCleanUp(valueToSave: Int)
    fun saveAutoDelivery(isOn: Boolean)
    fun saveCurrentStorageEntity(entity: File?)
    fun debugRate()
    fun deleteDownloadedItems()
    fun getAppName(): String
    fun isPostponeSleepEnabled(): Boolean
    /**
     * Takes an Int index, while getCurrentPostponeOption reports the choice as a String.
     */
    fun setPostponeSleep(index: Int)
    fun getPostponeOptions(): List<String>
    fun getThemeList(): List<String>
    fun getCurrentTheme(): String
    fun resetHotspotTimer()
    fun resetOnboardingFull()
    fun resetOnboardingSkip()
    fun setScreenShotLock()
    fun getPostponeSleepIndex(): Int
    fun isSmartFlowEnabled(): Boolean
    fun setLocalTTsEngine(value: Boolean)
    fun setNewArticleView(value: Boolean)
    fun getCurrentScreenPosition(): Int
    fun saveStartScreenSetting(startScreenValuePosition: Int)
    fun saveInternalStorage(isInternalStorage: Boolean)
    fun setShowAccordionAutomatically(value: Boolean)
    fun setSingleTapToggleZoom(value: Boolean)
    fun isPublishersEnabled(): Boolean
    fun isHotspotEnabled(): Boolean
    fun isShowAccordionAutomatically(): Boolean
    fun isSingleTapToggleZoom(): Boolean
    fun setSubscriptionCountry(country: String)
    fun setSmartZoomEnabled(enabled: Boolean)
    val isEinkMode: Boolean
    /**
     * Can be assigned directly and can also be flipped through toggleLocalDebug.
     */
    var localDebug: Boolean
    fun toggleLocalDebug()
    val isDebugEnabled: Boolean
    fun isKyoskoymas(): Boolean
    fun isTtsSettingsEnabled(): Boolean
    fun isFullscreenEnabled(): Boolean
    /**
     * Takes a free-form key and value, both non-null; no method here reads a value back by key.
     */
    fun storeCustomSetting(key: String, value: String)
    fun isSmartZoomAvailable(): Boolean
    fun isFullscreenHighlightsEnabled(): Boolean
    val isSmartZoomEnabled: Boolean
    val isSmartEdition: Boolean
    val isSdkMode: Boolean
}
