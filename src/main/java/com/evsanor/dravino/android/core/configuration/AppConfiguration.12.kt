package com.evsanor.dravino.android.core.configuration

// Nested holders for OEM build parameters and onboarding settings.
class AppConfiguration {

    /**
     * Plain class rather than a data class, so equality and hashCode are by reference, there is no
     * copy() or componentN(), and every constructor argument must be passed because none has a
     * default. All properties are var, so any holder of the instance can change a value after
     * construction, and every other reader sees the change.
     */
    class OemBuildParams(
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
    ) {

        // Hand-written to match the data-class format "OemBuildParams(name=value, ...)". It lists
        // every constructor property in declaration order, so a property added to the constructor
        // does not show up here until it is appended by hand at the matching place.
        override fun toString(): String {
            // Values go through StringBuilder.append, so Booleans print as true or false and Ints
            // as decimal. The List and onlineViewParams print through their own toString, and the
            // enum-typed properties print their constant name unless the enum overrides toString.
            // For example, publisherChannel "abc" with mandatoryAuthorization true gives
            // "OemBuildParams(publisherChannel=abc, ... mandatoryAuthorization=true, ...)". An
            // empty String prints as nothing after the "=".
            return StringBuilder()
                .append("OemBuildParams(publisherChannel=")
                .append(publisherChannel)
                .append(", publisherPushTopicChannel=")
                .append(publisherPushTopicChannel)
                .append(", homeCollectionId=")
                .append(homeCollectionId)
                .append(", widgetCollectionId=")
                .append(widgetCollectionId)
                .append(", widgetToOpenCollectionId=")
                .append(widgetToOpenCollectionId)
                .append(", homeCollectionName=")
                .append(homeCollectionName)
                .append(", mandatoryAuthorization=")
                .append(mandatoryAuthorization)
                .append(", singleTitleMode=")
                .append(singleTitleMode)
                .append(", usePublicationsForHome=")
                .append(usePublicationsForHome)
                .append(", showFreeIcon=")
                .append(showFreeIcon)
                .append(", showSplashLogin=")
                .append(showSplashLogin)
                .append(", bundlesSupported=")
                .append(bundlesSupported)
                .append(", sampleIssuesCids=")
                .append(sampleIssuesCids)
                .append(", useWebRegistration=")
                .append(useWebRegistration)
                .append(", registrationUrl=")
                .append(registrationUrl)
                .append(", hostUrl=")
                .append(hostUrl)
                .append(", updateAccountUrl=")
                .append(updateAccountUrl)
                .append(", selectBestFrontImage=")
                .append(selectBestFrontImage)
                .append(", hideRegister=")
                .append(hideRegister)
                .append(", passwordRecoveryUrl=")
                .append(passwordRecoveryUrl)
                .append(", webUpdateSubscriptionUrl=")
                .append(webUpdateSubscriptionUrl)
                .append(", newsFeedApi=")
                .append(newsFeedApi)
                .append(", autodownloadPromptCount=")
                .append(autodownloadPromptCount)
                .append(", autodownloadPromptDaysDelay=")
                .append(autodownloadPromptDaysDelay)
                .append(", isFreeApp=")
                .append(isFreeApp)
                .append(", skipLibraryHubPage=")
                .append(skipLibraryHubPage)
                .append(", isChangePasswordEnabled=")
                .append(isChangePasswordEnabled)
                .append(", onlineViewParams=")
                .append(onlineViewParams)
                .append(", manageDevicesUrl=")
                .append(manageDevicesUrl)
                .append(", useManageDevicesUrl=")
                .append(useManageDevicesUrl)
                .append(", showFreeIconOnboarding=")
                .append(showFreeIconOnboarding)
                .append(", checkDownloadLicense=")
                .append(checkDownloadLicense)
                .append(", showGdprConsentBanner=")
                .append(showGdprConsentBanner)
                .append(", isPopupArticleView=")
                .append(isPopupArticleView)
                .append(", isNavBarConfigExists=")
                .append(isNavBarConfigExists)
                .append(", oAuthIssuerUrl=")
                .append(oAuthIssuerUrl)
                .append(", oAuthClientId=")
                .append(oAuthClientId)
                .append(", oAuthScope=")
                .append(oAuthScope)
                .append(", pianoClientId=")
                .append(pianoClientId)
                .append(", pianoClientBaseUrl=")
                .append(pianoClientBaseUrl)
                .append(", auth0ClientId=")
                .append(auth0ClientId)
                .append(", auth0Domain=")
                .append(auth0Domain)
                .append(", auth0Scope=")
                .append(auth0Scope)
                .append(", auth0Audience=")
                .append(auth0Audience)
                .append(", useAuth0SessionAndIdToken=")
                .append(useAuth0SessionAndIdToken)
                .append(", brazeApiKey=")
                .append(brazeApiKey)
                .append(", appsFlyerApiKey=")
                .append(appsFlyerApiKey)
                .append(", appsFlyerInviteOneLinkKey=")
                .append(appsFlyerInviteOneLinkKey)
                .append(", appsFlyerCustomDomain=")
                .append(appsFlyerCustomDomain)
                .append(", appsFlyerDeeplinkHost=")
                .append(appsFlyerDeeplinkHost)
                .append(", appsFlyerShareUrl=")
                .append(appsFlyerShareUrl)
                .append(", galrerelApiKey=")
                .append(galrerelApiKey)
                .append(", gigyaApiKey=")
                .append(gigyaApiKey)
                .append(", comscorePublisherId=")
                .append(comscorePublisherId)
                .append(", treasureDataApiKey=")
                .append(treasureDataApiKey)
                .append(", treasureDataDatabaseName=")
                .append(treasureDataDatabaseName)
                .append(", treasureDataTableName=")
                .append(treasureDataTableName)
                .append(", gigyaScreenSet=")
                .append(gigyaScreenSet)
                .append(", gigyaStartScreen=")
                .append(gigyaStartScreen)
                .append(", publicationDetailsSupplementsSort=")
                .append(publicationDetailsSupplementsSort)
                .append(", defaultStartScreen=")
                .append(defaultStartScreen)
                .append(", homeToolbarType=")
                .append(homeToolbarType)
                .append(", homeLayoutMode=")
                .append(homeLayoutMode)
                .append(", splashScreenLoginFrequency=")
                .append(splashScreenLoginFrequency)
                .append(", splashScreenLoginFrequencyDays=")
                .append(splashScreenLoginFrequencyDays)
                .append(", scaleFeaturedThumbnailHeightToPageHeight=")
                .append(scaleFeaturedThumbnailHeightToPageHeight)
                .append(", showTranslationDisclaimer=")
                .append(showTranslationDisclaimer)
                .append(", enableSpoor=")
                .append(enableSpoor)
                .append(", useInternalRefNumberAsAnalyticsUserId=")
                .append(useInternalRefNumberAsAnalyticsUserId)
                .append(", amountOfLinesForPaywallArticle=")
                .append(amountOfLinesForPaywallArticle)
                .append(", useCustomFontAndColorForArticleDetails=")
                .append(useCustomFontAndColorForArticleDetails)
                .append(", enableTabbedSearch=")
                .append(enableTabbedSearch)
                .append(", useBlackAndWhiteLogos=")
                .append(useBlackAndWhiteLogos)
                .append(", useBlackAndWhiteLogosForAbout=")
                .append(useBlackAndWhiteLogosForAbout)
                .append(", splashDuration=")
                .append(splashDuration)
                .append(", useIssueJsonApi=")
                .append(useIssueJsonApi)
                .append(", useNativeHotspotDialog=")
                .append(useNativeHotspotDialog)
                .append(", showPublicationsForMultipleRSS=")
                .append(showPublicationsForMultipleRSS)
                .append(", defaultTheme=")
                .append(defaultTheme)
                .append(", enableSearchForCatalog=")
                .append(enableSearchForCatalog)
                .append(", isTermsAndConditionsConfirmRequired=")
                .append(isTermsAndConditionsConfirmRequired)
                .append(", videoCollectionId=")
                .append(videoCollectionId)
                .append(", showNotificationBadge=")
                .append(showNotificationBadge)
                .append(')')
                .toString()
        }
    }

    /**
     * As a data class, equals and hashCode compare all three properties, and the two lists are
     * compared by content and order. Because the properties are var, changing one after the
     * instance is stored in a hash-based set or used as a map key changes its hashCode and can
     * make it unfindable. The defaults allow a no-argument constructor, which gives onboarding off
     * and two empty order lists.
     */
    data class OnboardingSettings(
        var isOnboardingSupported: Boolean = false,
        var interestPlaceholdersOrder: List<String> = emptyList(),
        var publicationPlaceholdersOrder: List<String> = emptyList()
    )
}
