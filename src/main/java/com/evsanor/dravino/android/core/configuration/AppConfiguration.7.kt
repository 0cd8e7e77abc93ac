package com.evsanor.dravino.android.core.configuration

/**
 * Holds OemBuildParams, a module-internal set of build parameters for OEM apps. Every parameter
 * has a default, so OemBuildParams() can be built with no arguments and its mutable fields filled
 * in afterwards. The defaults are an empty string, false, 0, an empty list, OnlineViewParams(), or
 * the first constant of each enum through values().first(). Reordering the constants of
 * NewsFeedAPIMode, PublicationDetailsSupplementsSort, DefaultStartScreen, HomeToolbarType,
 * HomeLayoutMode or SplashLoginFrequency therefore changes the default for every build that leaves
 * that field unset. An unset string field is indistinguishable from one explicitly set to an empty
 * string, and an unset number from an explicit 0. This applies, for example, to splashDuration,
 * splashScreenLoginFrequencyDays and autodownloadPromptCount.
 */
class AppConfiguration {

    /**
     * This class contains build parameters for OEM apps.
     */
    internal class OemBuildParams(
        var publisherChannel: String = "",
        var publisherPushTopicChannel: String = "",
        var homeCollectionId: String = "",
        var widgetCollectionId: String = "",
        var widgetToOpenCollectionId: String = "",
        var homeCollectionName: String = "",
        var mandatoryAuthorization: Boolean = false,
        var singleTitleMode: Boolean = false,
        var usePublicationsForHome: Boolean = false,
        var showFreeIcon: Boolean = false,
        var showSplashLogin: Boolean = false,
        var bundlesSupported: Boolean = false,
        var sampleIssuesCids: List<String> = emptyList(),
        var useWebRegistration: Boolean = false,
        var registrationUrl: String = "",
        var hostUrl: String = "",
        var updateAccountUrl: String = "",
        var selectBestFrontImage: Boolean = false,
        var hideRegister: Boolean = false,
        var passwordRecoveryUrl: String = "",
        var webUpdateSubscriptionUrl: String = "",
        var newsFeedApi: NewsFeedAPIMode = NewsFeedAPIMode.values().first(),
        var autodownloadPromptCount: Int = 0,
        var autodownloadPromptDaysDelay: Int = 0,
        var isFreeApp: Boolean = false,
        var skipLibraryHubPage: Boolean = false,
        var isChangePasswordEnabled: Boolean = false,
        var onlineViewParams: OnlineViewParams = OnlineViewParams(),
        var manageDevicesUrl: String = "",
        var useManageDevicesUrl: Boolean = false,
        var showFreeIconOnboarding: Boolean = false,
        var checkDownloadLicense: Boolean = false,
        var showGdprConsentBanner: Boolean = false,
        var isPopupArticleView: Boolean = false,
        var isNavBarConfigExists: Boolean = false,
        var oAuthIssuerUrl: String = "",
        var oAuthClientId: String = "",
        var oAuthScope: String = "",
        var pianoClientId: String = "",
        var pianoClientBaseUrl: String = "",
        var auth0ClientId: String = "",
        var auth0Domain: String = "",
        var auth0Scope: String = "",
        var auth0Audience: String = "",
        var useAuth0SessionAndIdToken: Boolean = false,
        var brazeApiKey: String = "",
        var appsFlyerApiKey: String = "",
        var appsFlyerInviteOneLinkKey: String = "",
        var appsFlyerCustomDomain: String = "",
        var appsFlyerDeeplinkHost: String = "",
        var appsFlyerShareUrl: String = "",
        var galrerelApiKey: String = "",
        var gigyaApiKey: String = "",
        var comscorePublisherId: String = "",
        var treasureDataApiKey: String = "",
        var treasureDataDatabaseName: String = "",
        var treasureDataTableName: String = "",
        var gigyaScreenSet: String = "",
        var gigyaStartScreen: String = "",
        var publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort = PublicationDetailsSupplementsSort.values().first(),
        var defaultStartScreen: DefaultStartScreen = DefaultStartScreen.values().first(),
        var homeToolbarType: HomeToolbarType = HomeToolbarType.values().first(),
        var homeLayoutMode: HomeLayoutMode = HomeLayoutMode.values().first(),
        var splashScreenLoginFrequency: SplashLoginFrequency = SplashLoginFrequency.values().first(),
        var splashScreenLoginFrequencyDays: Int = 0,
        var scaleFeaturedThumbnailHeightToPageHeight: Boolean = false,
        var showTranslationDisclaimer: Boolean = false,
        var enableSpoor: Boolean = false,
        var useInternalRefNumberAsAnalyticsUserId: Boolean = false,
        var amountOfLinesForPaywallArticle: Int = 0,
        var useCustomFontAndColorForArticleDetails: Boolean = false,
        var enableTabbedSearch: Boolean = false,
        var useBlackAndWhiteLogos: Boolean = false,
        var useBlackAndWhiteLogosForAbout: Boolean = false,
        var splashDuration: Int = 0,
        var useIssueJsonApi: Boolean = false,
        var useNativeHotspotDialog: Boolean = false,
        var showPublicationsForMultipleRSS: Boolean = false,
        var defaultTheme: Int = 0,
        var enableSearchForCatalog: Boolean = false,
        var isTermsAndConditionsConfirmRequired: Boolean = false,
        var videoCollectionId: String = "",
        var showNotificationBadge: Boolean = false
    )
}
