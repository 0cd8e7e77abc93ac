package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R
import timber.log.Timber

class AppConfiguration {

    /**
     * Because the fields are var, equals and hashCode change when a field is mutated. An instance
     * used as a map key or set element must not be modified while it is stored there.
     */
    data class NavigationOptions (
            var isHelpEnabled: Boolean = false,
            var isHotSpotMapEnabled: Boolean = false,
            var isSettingsToolbarEnabled: Boolean = false,
            var isCatalogEnabled: Boolean = false
    )

    data class FeatureFlagsMapping(
            var mapping: Map<String, String>
    )

    enum class HomeToolbarType(val value: String) {
        Sticky("sticky"),
        Fixed("fixed");

        companion object {
            /**
             * The match is exact and case-sensitive, so "Fixed" does not match "fixed". Any
             * unmatched string, including an empty one, is logged through Timber and falls
             * back to Sticky.
             */
            fun parse(value: String) = try {
                HomeToolbarType.values().first { it.value == value }
            } catch (e: Exception) {
                Timber.Forest.e(e)
                Sticky
            }
        }
    }

    enum class NewsFeedAPIMode(v: Int) {
        Unknown(-1),
        None(0),
        HomeFeed(1),
        PublicationsRSSFeed(2),
        Channel(3),
        Bookmarks(4);

        companion object {
            /**
             * Overloads the compiler-generated valueOf(String) by parameter type. Unlike the parse
             * functions, it logs nothing and returns Unknown for an unmatched number, so callers
             * must handle Unknown as a normal result.
             */
            fun valueOf(value: Int): NewsFeedAPIMode {
                val feed = NewsFeedAPIMode.values().firstOrNull { it.value == value }
                return feed ?: NewsFeedAPIMode.Unknown
            }
        }

        /**
         * Assigned in init from the constructor argument, so it holds the same number the entry
         * was declared with, e.g. Channel has value 3.
         */
        val value: Int

        init {
            value = v
        }
    }

    enum class HomeLayoutMode (val value: Int) {
        PUBLICATIONS_AND_RSS(0),
        RSS_ONLY(1),
        MULTIPLE_RSS_ONLY_TABS(3),
        MULTIPLE_RSS_ONLY_HAMBURGER(4),
        /**
         * Declaration order is not numeric order: MULTIPLE_RSS is 2 but is declared last, so
         * ordinal and value differ for the last three entries. Persist and compare value, never
         * ordinal.
         */
        MULTIPLE_RSS(2);

        companion object {
            /**
             * Declared as an extension inside the companion, so outside this enum it is visible
             * only after importing it from HomeLayoutMode.Companion or when called with the
             * companion in scope. A new multi-RSS mode must be added here as well.
             */
            fun HomeLayoutMode.isMultipleRSS() = when(this) {
                MULTIPLE_RSS, MULTIPLE_RSS_ONLY_HAMBURGER, MULTIPLE_RSS_ONLY_TABS -> true
                else -> false
            }

            /**
             * Matches on the numeric value, not the position. An unknown number makes first throw
             * NoSuchElementException, which is logged and mapped to PUBLICATIONS_AND_RSS, so a bad
             * config value never crashes the caller.
             */
            fun parse(value: Int) = try {
                HomeLayoutMode.values().first { it.value == value }
            } catch (e: Exception) {
                Timber.Forest.e(e)
                PUBLICATIONS_AND_RSS
            }
        }
    }

    @ExcludeFromJacocoGeneratedReport
    class FeatureFlags {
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

        var isNewsfeedEnabled = false
        /**
         * Flags with a private setter can be changed only by code inside FeatureFlags; other code
         * can read them but not assign them.
         */
        var isBookmarksEnabled = false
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
         * FeatureFlags is not a data class, so this string is built by hand. A new flag appears in
         * logs only if it is added here too, and equality stays by identity.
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

    class OemBuildParams {
        var publisherChannel: String? = null
            set(value) {
                field = value
            }
        var publisherPushTopicChannel: String? = null
            set(value) {
                field = value
            }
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
        var brazeApiKey: String? = null
        var appsFlyerApiKey: String? = null
        var appsFlyerInviteOneLinkKey: String? = null
        var appsFlyerCustomDomain: String? = null
        var appsFlyerDeeplinkHost: String? = null
        var appsFlyerShareUrl: String? = null
    }

    /**
     * All fields are non-null and there are no defaults, so every value must be present before an
     * instance can be built. OemBuildParams.onlineViewParams stays null when there is none.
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

    companion object {

        /**
         * Set only by init; reading it before init has run throws
         * UninitializedPropertyAccessException, so init must run before any code that opens the
         * database.
         */
        lateinit var databaseName: String

        // Smart edition builds name the database after the package name
        @JvmStatic
        fun init(context: Context) {
            // The R.bool.smart_edition resource picks between the package-derived name and the
            // fixed "DraviNo" name. Changing either branch changes the database name an
            // existing install looks for.
            databaseName = if (context.resources.getBoolean(R.bool.smart_edition)) {
                val packageName = context.packageName
                val names = packageName.split(".")
                when {
                    // Takes the third dot-separated segment of the package name, so
                    // "com.example.reader" gives "reader"; a name with two segments, such as
                    // "example.reader", gives its last one, and a name without dots gives the
                    // whole name. Segments after the third are ignored, so
                    // "com.example.reader.beta" also gives "reader".
                    names.size > 2 -> names[2]
                    else -> names.last()
                }
            } else "DraviNo"
        }

    }
}
