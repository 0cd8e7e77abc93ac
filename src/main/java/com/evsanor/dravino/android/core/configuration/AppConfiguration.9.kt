package com.evsanor.dravino.android.core.configuration

/**
 * The nested class is not marked inner, so it holds no reference to an AppConfiguration instance
 * and is created as AppConfiguration.OemBuildParams(...).
 */
class AppConfiguration {

    /**
     * Every property is a non-null val with no default, so each construction must pass all of
     * them. Adding one without a default breaks every call site. Declaration order fixes the
     * positional arguments and componentN numbering, so inserting a field mid-list shifts later
     * destructuring. Nothing is validated here: the Int counts, days and durations accept zero or
     * negative values. Being a data class, equality and copy() cover every field, and toString
     * prints all of them, including the client ids and API keys.
     */
    data class OemBuildParams(
        val publisherChannel: String,
        val publisherPushTopicChannel: String,
        val homeCollectionId: String,
        val widgetCollectionId: String,
        val widgetToOpenCollectionId: String,
        val homeCollectionName: String,
        val mandatoryAuthorization: Boolean,
        val singleTitleMode: Boolean,
        val usePublicationsForHome: Boolean,
        val showFreeIcon: Boolean,
        val showSplashLogin: Boolean,
        val bundlesSupported: Boolean,
        val sampleIssuesCids: List<String>,
        //Registration
        val useWebRegistration: Boolean,
        val registrationUrl: String,
        val hostUrl: String,
        val updateAccountUrl: String,
        val selectBestFrontImage: Boolean,
        val hideRegister: Boolean,
        val passwordRecoveryUrl: String,
        val webUpdateSubscriptionUrl: String,
        //Other
        val newsFeedApi: NewsFeedAPIMode,
        val autodownloadPromptCount: Int,
        val autodownloadPromptDaysDelay: Int,
        val isFreeApp: Boolean,
        val skipLibraryHubPage: Boolean,
        val isChangePasswordEnabled: Boolean,
        val onlineViewParams: OnlineViewParams,
        val manageDevicesUrl: String,
        val useManageDevicesUrl: Boolean,
        val showFreeIconOnboarding: Boolean,
        val checkDownloadLicense: Boolean,
        val showGdprConsentBanner: Boolean,
        val isPopupArticleView: Boolean,
        val isNavBarConfigExists: Boolean,
        //Oauth
        val oAuthIssuerUrl: String,
        val oAuthClientId: String,
        val oAuthScope: String,
        //Piano
        val pianoClientId: String,
        val pianoClientBaseUrl: String,
        //Auth0
        val auth0ClientId: String,
        val auth0Domain: String,
        val auth0Scope: String,
        val auth0Audience: String,
        val useAuth0SessionAndIdToken: Boolean,
        //Braze
        val brazeApiKey: String,
        //AppsFlyer
        val appsFlyerApiKey: String,
        val appsFlyerInviteOneLinkKey: String,
        val appsFlyerCustomDomain: String,
        val appsFlyerDeeplinkHost: String,
        val appsFlyerShareUrl: String,
        //Galrerel
        val galrerelApiKey: String,
        //Gigya
        val gigyaApiKey: String,
        //Comscore
        val comscorePublisherId: String,
        //TreasureData
        val treasureDataApiKey: String,
        val treasureDataDatabaseName: String,
        val treasureDataTableName: String,
        //Gigya
        val gigyaScreenSet: String,
        val gigyaStartScreen: String,
        val publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort,
        val defaultStartScreen: DefaultStartScreen,
        val homeToolbarType: HomeToolbarType,
        val homeLayoutMode: HomeLayoutMode,
        val splashScreenLoginFrequency: SplashLoginFrequency,
        val splashScreenLoginFrequencyDays: Int,
        val scaleFeaturedThumbnailHeightToPageHeight: Boolean,
        val showTranslationDisclaimer: Boolean,
        val enableSpoor: Boolean,
        val useInternalRefNumberAsAnalyticsUserId: Boolean,
        val amountOfLinesForPaywallArticle: Int,
        val useCustomFontAndColorForArticleDetails: Boolean,
        val enableTabbedSearch: Boolean,
        val useBlackAndWhiteLogos: Boolean,
        val useBlackAndWhiteLogosForAbout: Boolean,
        val splashDuration: Int,
        val useIssueJsonApi: Boolean,
        val useNativeHotspotDialog: Boolean,
        val showPublicationsForMultipleRSS: Boolean,
        val defaultTheme: Int,
        val enableSearchForCatalog: Boolean,
        val isTermsAndConditionsConfirmRequired: Boolean,
        val videoCollectionId: String,
        val showNotificationBadge: Boolean
    )

}
