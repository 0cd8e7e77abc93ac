package com.evsanor.dravino.android.core.configuration

import timber.log.Timber

class AppConfiguration {

    enum class OnlineViewLocation {
        /**
         * parse maps stored digits to these constants by ordinal, so reordering or inserting
         * constants changes what existing values decode to.
         */
        More, About, Unknown;

        companion object {
            // Reads a location from its ordinal; empty or invalid input yields Unknown.
            fun parse(value: String): OnlineViewLocation {
                return try {
                    // Empty input returns here without reaching the logger, so only malformed
                    // values are logged.
                    if (value.isEmpty()) return Unknown
                    // Non-digit text, including surrounding whitespace such as " 1", throws
                    // NumberFormatException.
                    val index = Integer.parseInt(value)
                    // The index is the ordinal: "0" gives More, "1" gives About and "2" gives
                    // Unknown. A negative index or one of 3 or more throws and falls through to
                    // the catch.
                    values()[index]
                } catch (ex: Exception) {
                    // Failures are logged rather than rethrown, so a bad stored value never stops
                    // configuration loading.
                    Timber.e(ex)
                    Unknown
                }
            }
        }
    }

    /**
     * Every property has a default, so a no-argument instance is valid and callers override only
     * what they name. Most defaults are false, empty or zero. The exceptions are canUseAppbarHome,
     * oemSLoginPinterest, oemSLoginSettings, oemUrlSchemeAllowInternalPdf and
     * oemSHyphenationEnabled, which default to true, and oemSFontSettings, which defaults to 2.
     * registerDeviceRegexPatterns may also be null.
     */
    class OemBuildParams(
        val registrationVersion: String = "",
        val lastConfigurationFingerprint: String = "",
        val utmSource: String = "",
        val utmMedium: String = "",
        val utmCampaign: String = "",
        val utmContent: String = "",
        val canUseCustomCMS: Boolean = false,
        val canUseCMS: Boolean = false,
        val canUseCustomCDN: Boolean = false,
        val canUseCDN: Boolean = false,
        val canRegisterCurrentDeviceSkipBL: Boolean = false,
        val isAlwaysUserDefinedLanguage: Boolean = false,
        val registerDeviceRegexPatterns: List<Any>? = emptyList(),
        val isInsAllowed: Boolean = false,
        val oemBuildFormatted: String = "",
        val basicCMS: String = "",
        val basicCDN: String = "",
        val canUseHtmlFileAsOEMSPlanet: Boolean = false,
        val canUseGooglePlayRestore: Boolean = false,
        val updatesJSONUrl: String = "",
        val compatJSONUrl: String = "",
        val oemSPlanetApiMode: NewsFeedAPIMode = NewsFeedAPIMode.None,
        val oemSPlanetSourceBitMask: Int = 0,
        val oemSPlanetStartup: Int = 0,
        val canUseArticleSearch: Boolean = false,
        val canUseCustomtab: Boolean = false,
        val canUseAppbarHome: Boolean = true,
        val oemSPlanetOnlineViewParams: OnlineViewParams = OnlineViewParams("", "", OnlineViewLocation.Unknown),
        val oemSPlanetCountryList: String = "",
        val oemSPlanetAutoResume: Boolean = false,
        val oemSPlanetAllowPast: Boolean = false,
        val oemSPlanetHideBackButton: Boolean = false,
        val oemSPlanetSchedulerOnlineViewDate: Boolean = false,
        val oemSPlanetChannelsOnlineViewDate: Boolean = false,
        val oemSPlanetNewspaperOnlineViewDate: Boolean = false,
        val oemSSettingsDefaultPlayMode: String = "",
        val oemSSettingsDefaultTextMode: String = "",
        val oemSSettingsScreenOn: String = "",
        val oemSSettingsAutoHideBar: String = "",
        val oemSSettingsPageNumberMode: String = "",
        val oemSSettingsHyphenations: String = "",
        val oemSSettingsTimerMode: String = "",
        val oemSSettingsLineSpacingMod: String = "",
        val oemSSettingsSearchMode: String = "",
        val oemSSettingsDisableCache: Boolean = false,
        val oemSSettingsOrientationMode: String = "",
        val oemSSettingsSearchAutoOpen: String = "",
        val oemSSettingsFullscreenMode: String = "",
        val oemSSettingsHideSavedNews: String = "",
        val oemSSettingsHideSavedNewspapers: String = "",
        val oemSSettingsFontSize: String = "",
        val oemSSettingsFontFamily: String = "",
        val oemSSettingsTheme: String = "",
        val oemSSettingsBrightness: String = "",
        val oemSSettingsColumnMode: String = "",
        val oemSSettingsZoomMode: String = "",
        val oemSSettingsArticleTextSize: String = "",
        val oemSSettingsImageQuality: String = "",
        val oemSSettingsDownloadMode: String = "",
        val oemPDSupplementsSortOrder: PublicationDetailsSupplementsSort = PublicationDetailsSupplementsSort.Privilege,
        val oemHomeDefaultStartScreen: DefaultStartScreen = DefaultStartScreen.Home,
        val oemSettingsAppbarToolbar: HomeToolbarType = HomeToolbarType.Sticky,
        val oemSettingsHomeLayout: HomeLayoutMode = HomeLayoutMode.PUBLICATIONS_AND_RSS,
        val oemSplashScreenMode: SplashLoginFrequency = SplashLoginFrequency.Once,
        val oemSplashScreenCount: Int = 0,
        val oemSniffCancellation: Boolean = false,
        val oemSniffAuthentication: Boolean = false,
        val oemArgPopupLoginTriggerCheckFailuresIfSwipePrivilege: Boolean = false,
        val oemSettingsHideShareButton: Boolean = false,
        val oemSLoginGoogle: Int = 0,
        val oemSLoginFacebook: Boolean = false,
        val isGoogleParsing: Boolean = false,
        val oemSLoginPinterest: Boolean = true,
        val oemSLoginSettings: Boolean = true,
        val oemSScreenOrientation: Int = 0,
        val oemUseDeviceSetting: Boolean = false,
        val oemForceExternalWebView: Boolean = false,
        val oemSGoogleAPKUpdatesAndRequest: Boolean = false,
        val oemSFontSettings: Int = 2,
        val oemUrlSchemeAllowInternalPdf: Boolean = true,
        val oemContentSharingDataSharing: Boolean = false,
        val oemURLSchemeOrigin: String = "",
        val oemSHyphenationEnabled: Boolean = true
    )

}
