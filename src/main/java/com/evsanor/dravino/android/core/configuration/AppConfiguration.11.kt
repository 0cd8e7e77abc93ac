package com.evsanor.dravino.android.core.configuration

/**
 * OemBuildParams is nested, not inner, so it holds no reference to an AppConfiguration instance
 * and can be built on its own.
 */
class AppConfiguration {

    /**
     * Every property is a constructor parameter with no default, so each construction site must
     * supply all of them. Adding a parameter breaks every existing call until it is passed.
     * Reordering parameters changes positional calls and componentN destructuring. Because this is
     * a data class, equals, hashCode, toString and copy cover every parameter. Since all are var,
     * mutating one after the object is placed in a hash-based set or map key changes its hash.
     * copy is shallow, so sampleIssuesCids and onlineViewParams are shared with the original.
     */
    data class OemBuildParams(

        var publisherChannel: String,

        var publisherPushTopicChannel: String,

        var homeCollectionId: String,

        var widgetCollectionId: String,

        var widgetToOpenCollectionId: String,

        var homeCollectionName: String,

        var mandatoryAuthorization: Boolean,

        var singleTitleMode: Boolean,

        var usePublicationsForHome: Boolean,

        var showFreeIcon: Boolean,

        var showSplashLogin: Boolean,

        var bundlesSupported: Boolean,

        var sampleIssuesCids: List<String>,

        var useWebRegistration: Boolean,

        var registrationUrl: String,

        var hostUrl: String,

        var updateAccountUrl: String,

        var selectBestFrontImage: Boolean,

        var hideRegister: Boolean,

        var passwordRecoveryUrl: String,

        var webUpdateSubscriptionUrl: String,

        var newsFeedApi: NewsFeedAPIMode,

        var autodownloadPromptCount: Int,

        var autodownloadPromptDaysDelay: Int,

        var isFreeApp: Boolean,

        var skipLibraryHubPage: Boolean,

        var isChangePasswordEnabled: Boolean,

        var onlineViewParams: OnlineViewParams,

        var manageDevicesUrl: String,

        var useManageDevicesUrl: Boolean,

        var showFreeIconOnboarding: Boolean,

        var checkDownloadLicense: Boolean,

        var showGdprConsentBanner: Boolean,

        var isPopupArticleView: Boolean,

        var isNavBarConfigExists: Boolean,

        var oAuthIssuerUrl: String,

        var oAuthClientId: String,

        var oAuthScope: String,

        var pianoClientId: String,

        var pianoClientBaseUrl: String,

        var auth0ClientId: String,

        var auth0Domain: String,

        var auth0Scope: String,

        var auth0Audience: String,

        var useAuth0SessionAndIdToken: Boolean,

        var brazeApiKey: String,

        var appsFlyerApiKey: String,

        var appsFlyerInviteOneLinkKey: String,

        var appsFlyerCustomDomain: String,

        var appsFlyerDeeplinkHost: String,

        var appsFlyerShareUrl: String,

        var galrerelApiKey: String,

        var gigyaApiKey: String,

        var comscorePublisherId: String,

        var treasureDataApiKey: String,

        var treasureDataDatabaseName: String,

        var treasureDataTableName: String,

        var gigyaScreenSet: String,

        var gigyaStartScreen: String,

        var publicationDetailsSupplementsSort: PublicationDetailsSupplementsSort,

        var defaultStartScreen: DefaultStartScreen,

        var homeToolbarType: HomeToolbarType,

        var homeLayoutMode: HomeLayoutMode,

        var splashScreenLoginFrequency: SplashLoginFrequency,

        var splashScreenLoginFrequencyDays: Int,

        var scaleFeaturedThumbnailHeightToPageHeight: Boolean,

        var showTranslationDisclaimer: Boolean,

        var enableSpoor: Boolean,

        var useInternalRefNumberAsAnalyticsUserId: Boolean,

        var amountOfLinesForPaywallArticle: Int,

        var useCustomFontAndColorForArticleDetails: Boolean,

        var enableTabbedSearch: Boolean,

        var useBlackAndWhiteLogos: Boolean,

        var useBlackAndWhiteLogosForAbout: Boolean,

        var splashDuration: Int,

        var useIssueJsonApi: Boolean,

        var useNativeHotspotDialog: Boolean,

        var showPublicationsForMultipleRSS: Boolean,

        var defaultTheme: Int,

        var enableSearchForCatalog: Boolean,

        var isTermsAndConditionsConfirmRequired: Boolean,

        var videoCollectionId: String,

        var showNotificationBadge: Boolean

    )
}
