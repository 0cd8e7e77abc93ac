/*
 * Holds the app's configuration as plain mutable objects; AppConfiguration itself has no members
 * and only groups three nested types. FeatureFlags and OemBuildParams start every value at false,
 * 0, null or an empty list, so something outside them must assign values before they mean
 * anything; nothing here loads, validates or persists them. OnlineViewParams is an immutable value
 * that OemBuildParams can carry in its onlineViewParams property, and no order of calls is imposed
 * on any of them.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R
import timber.log.Timber

/**
 * Serves only as a namespace: each nested class is a plain Kotlin nested class, not an inner one,
 * so it can be created without any AppConfiguration instance.
 */
class AppConfiguration {

    /**
     * Mutable set of on/off switches plus a few numeric limits and one list; every Boolean
     * defaults to false, so a flag reads as disabled until someone assigns it.
     */
    @ExcludeFromJacocoGeneratedReport
    class FeatureFlags {
        /**
         * The custom setter only stores the value, so it behaves exactly like a default setter;
         * the same holds for every property below written this way, and any check or side effect
         * added to one of these setters would run on each assignment from any caller.
         */
        var isSmartFlowEnabled: Boolean = false
            set(value) {
                field = value
            }

        var isInterestSearchEnabled: Boolean = false
            set(value) {
                field = value
            }

        var isSmartSearchEnabled: Boolean = false
            set(value) {
                field = value
            }

        /**
         * Properties with no setter block, like this one, are publicly writable through the
         * default setter.
         */
        var isNewsfeedEnabled = false
        var isBookmarksEnabled = false
            /**
             * private set keeps the getter public but allows assignment only from code inside
             * FeatureFlags; the same applies to every property marked this way below.
             */
            private set
        var isBookmarksDialogEnabled = false
            private set
        var isBookmarksPageSetsEnabled = false
            private set
        var isGooglePlayEnabled = false
            private set
        var isUserChannelEnabled = false
            set(value) {
                field = value
            }
        var isHideSharing = false
            private set
        var isVoteEnabled = false
        var isCommentsEnabled = false
            private set
        var isHotspotsEnable = false
            private set
        var isBeaconsEnabled = false
            private set
        var isTranslateEnabled = false
        var isSocialSigninEnabled = false
        var isPianoSigninEnabled = false
        var isGigyaEnabled = false
            private set
        var isFavouriteEnabled = false
            private set
        var isBrazeCardsEnabled = false
            private set
        /**
         * Empty by default, which toString renders as screenshotDisabledCids=[]. The declared type
         * is the read-only List interface, so callers change it by assigning a whole new list
         * rather than adding to it.
         */
        var screenshotDisabledCids: List<String> = emptyList()
        var isHideRegister = false
            private set
        var isShowCustomerSupport = false
            set(value) {
                field = value
            }
        var isThemeSwitchingEnabled = false
            set(value) {
                field = value
            }
        var isNewPaymentFlowEnabled = false
            set(value) {
                field = value
            }
        var useSystemRateUs = false
            set(value) {
                field = value
            }
        var hyphenationDisabled = false
            private set
        /**
         * Int values that start at 0; like the other private-set properties, they can be changed
         * only from inside this class.
         */
        var autoTranslationFlows = 0
            private set
        var autoTranslationLimit = 0
            private set
        var showIssuesAutoCleanupOption = false
            set(value) {
                field = value
            }
        var isIapAllowed = false
            private set
        var isDeleteAccountAvailable = false
            private set
        var isReaderExternalLinksEnable = false
            set(value) {
                field = value
            }
        var rateUsPromptDisabled = false
            set(value) {
                field = value
            }
        var enableDirectPayment = false
            private set
        var googlePlayIapEnabled = false
            set(value) {
                field = value
            }
        var useAnimatedSplashLogo = false
        var isOnlineServicesCatalogEnabled = false
        var showCountryFlagsInCatalog = false
            set(value) {
                field = value
            }
        /**
         * Plain Int, 0 by default, with no unit stated in this code; it is stored independently of
         * expiredHotSpotPopupAvailable, so one value does not imply the other.
         */
        var expiredHotSpotPopupDuration = 0
        var commentsVideoAttachmentEnabled = false
        var commentsImageAttachmentEnabled = false
        var expiredHotSpotPopupAvailable = false
            set(value) {
                field = value
            }
        var isPuzzlesEnabled = false
            set(value) {
                field = value
            }

        /**
         * Builds one line listing every property in declaration order as name=value; with all
         * defaults it begins FeatureFlags(isSmartFlowEnabled=false, and shows
         * screenshotDisabledCids=[]. The list is written out by hand, so a property added to the
         * class appears here only if it is also added to this concatenation.
         */
        override fun toString(): String {
            return "FeatureFlags(" +
                    "isSmartFlowEnabled=$isSmartFlowEnabled, " +
                    "isInterestSearchEnabled=$isInterestSearchEnabled, " +
                    "isSmartSearchEnabled=$isSmartSearchEnabled, " +
                    "isNewsfeedEnabled=$isNewsfeedEnabled, " +
                    "isBookmarksEnabled=$isBookmarksEnabled, " +
                    "isBookmarksDialogEnabled=$isBookmarksDialogEnabled, " +
                    "isBookmarksPageSetsEnabled=$isBookmarksPageSetsEnabled, " +
                    "isGooglePlayEnabled=$isGooglePlayEnabled, " +
                    "isUserChannelEnabled=$isUserChannelEnabled, " +
                    "isHideSharing=$isHideSharing, " +
                    "isVoteEnabled=$isVoteEnabled, " +
                    "isCommentsEnabled=$isCommentsEnabled, " +
                    "isHotspotsEnable=$isHotspotsEnable, " +
                    "isBeaconsEnabled=$isBeaconsEnabled, " +
                    "isTranslateEnabled=$isTranslateEnabled, " +
                    "isSocialSigninEnabled=$isSocialSigninEnabled, " +
                    "isPianoSigninEnabled=$isPianoSigninEnabled, " +
                    "isGigyaEnabled=$isGigyaEnabled, " +
                    "isFavouriteEnabled=$isFavouriteEnabled, " +
                    "isBrazeCardsEnabled=$isBrazeCardsEnabled, " +
                    "screenshotDisabledCids=$screenshotDisabledCids, " +
                    "isHideRegister=$isHideRegister, " +
                    "isShowCustomerSupport=$isShowCustomerSupport, " +
                    "isThemeSwitchingEnabled=$isThemeSwitchingEnabled, " +
                    "isNewPaymentFlowEnabled=$isNewPaymentFlowEnabled, " +
                    "useSystemRateUs=$useSystemRateUs, " +
                    "hyphenationDisabled=$hyphenationDisabled, " +
                    "autoTranslationFlows=$autoTranslationFlows, " +
                    "autoTranslationLimit=$autoTranslationLimit, " +
                    "showIssuesAutoCleanupOption=$showIssuesAutoCleanupOption, " +
                    "isIapAllowed=$isIapAllowed, " +
                    "isDeleteAccountAvailable=$isDeleteAccountAvailable, " +
                    "isReaderExternalLinksEnable=$isReaderExternalLinksEnable, " +
                    "rateUsPromptDisabled=$rateUsPromptDisabled, " +
                    "enableDirectPayment=$enableDirectPayment, " +
                    "googlePlayIapEnabled=$googlePlayIapEnabled, " +
                    "useAnimatedSplashLogo=$useAnimatedSplashLogo, " +
                    "isOnlineServicesCatalogEnabled=$isOnlineServicesCatalogEnabled, " +
                    "showCountryFlagsInCatalog=$showCountryFlagsInCatalog, " +
                    "expiredHotSpotPopupDuration=$expiredHotSpotPopupDuration, " +
                    "commentsVideoAttachmentEnabled=$commentsVideoAttachmentEnabled, " +
                    "commentsImageAttachmentEnabled=$commentsImageAttachmentEnabled, " +
                    "expiredHotSpotPopupAvailable=$expiredHotSpotPopupAvailable, " +
                    "isPuzzlesEnabled=$isPuzzlesEnabled)"
        }
    }

    /**
     * Per-build parameters such as endpoints, client identifiers and switches. Every String? and
     * object property starts as null and every Boolean as false, so readers must handle null for
     * the nullable ones.
     */
    class OemBuildParams {
        var publisherChannel: String? = null
            set(value) {
                field = value
            }
        var publisherPushTopicChannel: String? = null
            set(value) {
                field = value
            }
        /**
         * These five properties are private with no accessor, so only code inside OemBuildParams
         * can read or write them.
         */
        private var homeCollectionId: String? = null
        private var widgetCollectionId: String? = null
        private var widgetToOpenCollectionId: String? = null
        private var homeCollectionName: String? = null
        private var sampleIssuesCids: List<String>? = null
        var mandatoryAuthorization = false
            set(value) {
                field = value
            }
        var singleTitleMode = false
            set(value) {
                field = value
            }
        var usePublicationsForHome = false
            set(value) {
                field = value
            }
        var showFreeIcon = false
            set(value) {
                field = value
            }
        var showSplashLogin = false
            set(value) {
                field = value
            }
        var bundlesSupported = false
            set(value) {
                field = value
            }
        var useWebRegistration = false
            set(value) {
                field = value
            }
        /**
         * URL values are nullable strings stored exactly as given; nothing here checks their
         * format or whether they are set.
         */
        var registrationUrl: String? = null
            set(value) {
                field = value
            }
        var hostUrl: String? = null
            set(value) {
                field = value
            }
        var updateAccountUrl: String? = null
            set(value) {
                field = value
            }
        var selectBestFrontImage = false
            set(value) {
                field = value
            }
        var hideRegister = false
            set(value) {
                field = value
            }
        var passwordRecoveryUrl: String? = null
            set(value) {
                field = value
            }
        var webUpdateSubscriptionUrl: String? = null
            set(value) {
                field = value
            }
        var newsFeedApi: NewsFeedAPIMode? = null
            set(value) {
                field = value
            }
        /**
         * Both autodownloadPrompt counters start at 0 and, having private setters, can change only
         * from inside this class.
         */
        var autodownloadPromptCount = 0
            private set
        var autodownloadPromptDaysDelay = 0
            private set
        var isFreeApp = false
            private set
        var skipLibraryHubPage = false
            private set
        var isChangePasswordEnabled = false
            set(value) {
                field = value
            }
        /**
         * Stays null until a complete OnlineViewParams is assigned; that class has no defaults, so
         * all eight of its values must be supplied together.
         */
        var onlineViewParams: OnlineViewParams? = null
            set(value) {
                field = value
            }
        var manageDevicesUrl: String? = null
            set(value) {
                field = value
            }
        var useManageDevicesUrl = false
            set(value) {
                field = value
            }
        var showFreeIconOnboarding = false
            set(value) {
                field = value
            }
        var checkDownloadLicense = false
            private set
        /**
         * From here to the end, every property uses the default public setter; the strings start
         * as null and the Booleans as false.
         */
        var showGdprConsentBanner = false
        var isPopupArticleView = false
        var isNavBarConfigExists = false
            private set
        var oAuthIssuerUrl: String? = null
        var oAuthClientId: String? = null
        var oAuthScope: String? = null
        var pianoClientId: String? = null
        var pianoClientBaseUrl: String? = null
        var auth0ClientId: String? = null
        var auth0Domain: String? = null
        var auth0Scope: String? = null
        var auth0Audience: String? = null
        var useAuth0SessionAndIdToken = false
        /**
         * The key and link values are kept as plain nullable strings. OemBuildParams does not
         * override toString, so the default Object toString prints only the class name and hash,
         * not these values.
         */
        var brazeApiKey: String? = null
        var appsFlyerApiKey: String? = null
        var appsFlyerInviteOneLinkKey: String? = null
        var appsFlyerCustomDomain: String? = null
        var appsFlyerDeeplinkHost: String? = null
        var appsFlyerShareUrl: String? = null
    }

    /**
     * Immutable value with eight required constructor parameters and no defaults. Because it is a
     * data class, equals, hashCode, toString and copy are generated from all eight, so two
     * instances built with the same values compare equal, and copy(pageSize = 20) returns a new
     * instance in which only pageSize differs.
     */
    data class OnlineViewParams(
            val logoUrl: String,
            val currencyCode: String,
            val minimumPrice: Double,
            val pageSize: Int,
            val referringPubDate: String,
            val referringPubId: String,
            val defaultKioskTitle: String,
            val referringPubName: String
    )

}
