/*
 * Collects the app's settings in one object built from a Context. Fixed values are read once from
 * Android resources during construction, while user-adjustable values are delegated to Preference,
 * so their reads and writes go through stored preferences under the keys in Prefs. Properties are
 * initialized in declaration order, and the code depends on it: the sloyad switch overwrites the
 * already-read cid and sid, and the user-id fallback reads a delegate declared just above it.
 * Feature switches are bundled into one FeatureFlags value that mixes BuildConfig constants with
 * resource lookups.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R
import timber.log.Timber

class AppConfiguration(private val context: Context) {
    var serverUrl by Preference<String>(Prefs.SERVER_URL)
    var apiServerUrl by Preference(Prefs.API_SERVER_URL)
    var webServerUrl by Preference(Prefs.WEB_SERVER_URL)
    /**
     * cid and sid must stay declared before isSloyadEnabled, whose initializer runs afterwards and
     * replaces them; if they were declared after it, the resource values would be read later and
     * undo the override.
     */
    var cid = context.resources.getString(R.string.cid)
    var sid = context.resources.getString(R.string.sid)
    /**
     * When the sloyad resource is true, the also block sets both cid and sid to CidSlov and
     * assigns the three URL properties through their Preference delegates, so these assignments
     * run on every construction. The property itself keeps the raw resource boolean.
     */
    var isSloyadEnabled = context.resources.getBoolean(R.bool.sloyad).also {
        if (it) {
            cid = CidSlov
            sid = CidSlov
            serverUrl = SERVER_SLOYAD
            apiServerUrl = SERVER_API_URL_TEST
            webServerUrl = SERVER_WEB_URL_SECURE
        }
    }
    var avatarBaseUrl by Preference(Prefs.AVATAR_BASE_URL)
    var apiKey = context.resources.getString(R.string.api_key)
    var publisherId = context.resources.getString(R.string.publisher_id)
    var smartProductCode = context.resources.getString(R.string.smart_product_code)
    var parentAppContext = context.resources.getBoolean(R.bool.parent_app_context)

    /**
     * String.toBoolean gives true only for "true" in any letter case, so any other dev_mode text
     * yields false as the initial value handed to the delegate.
     */
    var isDevMode by Preference(Prefs.DEV_MODE, context.getString(R.string.dev_mode).toBoolean())
    var isMinimizeEnabled = context.resources.getBoolean(R.bool.enable_minimize)
    var isSystemTheme by Preference(Prefs.SYSTEM_THEME, false)

    /**
     * Plain initializers like this read resources once, so a changed resource value takes effect
     * only in a newly built AppConfiguration.
     */
    val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)
    val isForceSmartInterestFlow by Preference(Prefs.INTEREST_FLOW, initialValue = false)
    val jwtSecretKey = context.resources.getString(R.string.jwt_secret_key)

    /**
     * Mutable, so a reassignment replaces the array for this instance only and is not stored as a
     * preference.
     */
    var subscriptionCodes: Array<String> = context.resources.getStringArray(R.array.subscription_codes)

    var isSharingBlocked = context.resources.getBoolean(R.bool.sharing_blocked)
    var parentAppLink = context.resources.getString(R.string.parent_app_link)

    val appBrand = context.getString(R.string.app_brand)
    val pfToken = context.getString(R.string.pf_token)
    val adPartnerId = context.getString(R.string.AdPartnerId)
    val dailyCoinReward = context.resources.getInteger(R.integer.daily_open_reward)
    val welcomeCoins = context.resources.getInteger(R.integer.welcome_coins)
    var signInTextsVariant by Preference(Prefs.SIGN_IN_TEXT, 0)
    var onboardingVariant by Preference(Prefs.ONBOARDING_TEXT, 0)

    /**
     * The integer resource is taken as hundredths, so 120 becomes 1.2f and 100 becomes 1.0f;
     * dividing by 100.0f keeps the fraction that integer division would drop.
     */
    val defaultSize = (context.resources.getInteger(R.integer.default_size) / 100.0f)

    var titleFontSize by Preference(Prefs.TITLE_FONT_SIZE, 3)
    var titleFontId by Preference(Prefs.TITLE_FONT_ID, 0)
    var titleFontName by Preference(Prefs.TITLE_FONT_NAME, DEFAULT_FONT_NAME)
    var fontName by Preference(Prefs.FONT_NAME, context.resources.getString(R.string.default_font_name))
    var fontId by Preference(Prefs.FONT_ID, context.resources.getInteger(R.integer.default_font_id))

    var fontSize by Preference(Prefs.FONT_SIZE, 1)

    var passportTopSecret by Preference(Prefs.PASSPORT_TOP_SECRET, "")

    var isPageRestored by Preference(Prefs.IS_PASSPORT_PAGE_RESTORED, false)
    var isReaderTwoPage by Preference(Prefs.IS_TWO_PAGE, false)
    var isRtl by Preference(Prefs.IS_RTL, false)

    var firstVisit by Preference(Prefs.FIARST_VISIT, true)
    var isUpdateNotificationDismissed by Preference(Prefs.IS_UPDATE_NOTIFICATION_DISMISSED, false)
    var isUpdateShown by Preference(Prefs.UPDATE_SHOWN, false)

    var tempGPSUrl by Preference<String?>(Prefs.TEMP_GPS_URL)
    var tempDate by Preference<String?>(Prefs.TEMP_DATE)
    var isTempAutoDetected by Preference(Prefs.IS_TEMP_AUTO_DETECTED, false)

    var autoTranslateId by Preference<Int?>(Prefs.AUTO_TRANSLATE_ID)

    var winkIsEnabled by Preference(Prefs.WINK_IS_ENABLED, false)
    var winkApiRoot by Preference<String?>(Prefs.WINK_API_ROOT)
    var winkUserToken by Preference<String?>(Prefs.WINK_USER_TOKEN)
    var winkUser by Preference<String?>(Prefs.WINK_USER)
    var winkFavIds by Preference<Set<String>?>(Prefs.WINK_FAV_IDS)
    var winkShowOnHome by Preference(Prefs.WINK_SHOW_ON_HOME, false)
    var isAnimatedCatalogSeenByUser by Preference(Prefs.IS_ANIMATED_CATALOG_SEEN, false)

    var userLanguageCode by Preference(Prefs.USER_LANGUAGE_CODE, AnalyticsManager.INITIAL_USER_LANGUAGE_CODE)

    var autoTranslateLanguage by Preference<String?>(Prefs.AUTO_TRANSLATE_LANGUAGE)

    /**
     * Uuid.random() runs on each construction of AppConfiguration to produce the initial value
     * passed to the delegate.
     */
    var smartSearchInstanceId: String by Preference(
        key = Prefs.SMART_SEARCH_INSTANCE_ID,
        initialValue = Uuid.random().toString(),
    )

    /**
     * Computed once at construction: login when it is non-null, otherwise the instance id declared
     * just above, which is why this line must follow it; later changes to either value do not
     * update this field.
     */
    var brazeExternalUserId: String = login ?: smartSearchInstanceId

    fun save() {
        AppPrefs.saveAll()
    }

    /**
     * The key is the public companion constant, so other code can name the same stored entry; an
     * empty string is the initial value.
     */
    var deviceToken: String by Preference(AWS_PUSH_DEFAULT_SUBSCRIPTION_ARN, "")

    /**
     * The start screen is chosen by DefaultStartScreen.parse from the default_start_screen integer
     * resource.
     */
    val defaultStartScreen: DefaultStartScreen =
        DefaultStartScreen.parse(context.resources.getInteger(R.integer.default_start_screen))

    val experimentSettings = ExperimentSettings()

    /**
     * BuildConfig entries are fixed per build, while resource entries are read here once.
     * isHotspotsEnable holds only when both the build flag and the enable_hotspot resource are
     * true. isIapAllowed negates block_iap, whose lookup is given false, so that case leaves
     * purchases allowed. A null file_protection_cids lookup becomes an empty list.
     */
    val flags = FeatureFlags(
        isSmartFlowEnabled = context.resources.getBoolean(R.bool.smart_flow_enabled),
        isInterestSearchEnabled = BuildConfig.IS_SMART_SEARCH_ENABLED,
        isSmartSearchEnabled = BuildConfig.IS_SMART_SEARCH_ENABLED,
        isNewsfeedEnabled = BuildConfig.IS_NEWS_FEED_ENABLED,
        isBookmarksEnabled = context.resources.getBoolean(R.bool.bookmarks_enabled),
        isBookmarksDialogEnabled = get<FeatureOverrides>().default.isBookmarksDialogEnabled,
        isBookmarksPageSetsEnabled = BuildConfig.IS_BOOKMARKS_PAGE_SETS_ENABLED,
        isGooglePlayEnabled = context.resources.getBoolean(R.bool.google_play_enabled),
        isUserChannelEnabled = BuildConfig.IS_USER_CHANNEL_ENABLED,
        isHideSharing = findBoolean(R.bool.hide_sharing),
        isVoteEnabled = context.resources.getBoolean(R.bool.vote_enabled),
        isCommentsEnabled = context.resources.getBoolean(R.bool.enable_comments),
        isHotspotsEnable = BuildConfig.IS_HOTSPOT_ENABLED && context.resources.getBoolean(R.bool.enable_hotspot),
        isBeaconsEnabled = findBoolean(R.bool.enable_beacons),
        isTranslateEnabled = context.resources.getBoolean(R.bool.enable_translate),
        isSocialSigninEnabled = context.resources.getBoolean(R.bool.enable_social_signin),
        isPianoSigninEnabled = BuildConfig.IS_PIANO_SIGNIN_ENABLED,
        isFavouriteEnabled = context.resources.getBoolean(R.bool.enable_favourite),
        isBrazeCardsEnabled = BuildConfig.IS_BRAZE_CARDS_ENABLED,
        screenshotDisabledCids = findStringArray(R.array.file_protection_cids)?.toList() ?: emptyList(),
        isHideRegister = findBoolean(R.bool.hide_register),
        isShowCustomerSupport = findBoolean(R.bool.enable_customer_support),
        isThemeSwitchingEnabled = findBoolean(R.bool.theme_switching),
        isNewPaymentFlowEnabled = findBoolean(R.bool.enable_new_payment_flow),
        isIapAllowed = !findBoolean(R.bool.block_iap, false),
        useSystemRateUs = findBoolean(R.bool.use_system_rate_us),
        hyphenationDisabled = context.findBoolean(R.bool.hyphenation_disabled),
        autoTranslationFlows = context.findInteger(R.integer.auto_translation_flows),
        autoTranslationLimit = context.findInteger(R.integer.auto_translation_limit),
        expiredHotSpotPopupAvailable = BuildConfig.IS_HOTSPOT_EXPIRED_POPUP_AVAILABLE,
        expiredHotSpotPopupDuration = BuildConfig.HIDE_HOTSPOT_EXPIRED_POPUP_DAYS,
        showIssuesAutoCleanupOption = BuildConfig.SHOW_ISSUES_AUTO_CLEANUP_OPTIONS,
        isDeleteAccountAvailable = findBoolean(R.bool.delete_account),
        isReaderExternalLinksEnable = findBoolean(R.bool.enable_reader_external_links, true),
        rateUsPromptDisabled = findBoolean(R.bool.rate_us_prompt_disabled),
        enableDirectPayment = BuildConfig.ENABLE_DIRECT_PAYMENT,
        googlePlayIapEnabled = BuildConfig.IAP_ENABLED,
        useAnimatedSplashLogo = context.resources.getBoolean(R.bool.use_animated_splash_logo),
        isOnlineServicesCatalogEnabled = BuildConfig.ENABLE_ONLINE_SERVICES_CATALOG,
        showCountryFlagsInCatalog = BuildConfig.SHOW_FLAGS_IN_CATALOG,
        commentsVideoAttachmentEnabled = BuildConfig.COMMENTS_VIDEO_ATTACHMENT_ENABLED,
        commentsImageAttachmentEnabled = BuildConfig.COMMENTS_IMAGE_ATTACHMENT_ENABLED,
        isPuzzlesEnabled = BuildConfig.IS_PUZZLES_ENABLED,
    )


    /**
     * DEFAULT_FONT_NAME is the initial titleFontName, the private id and server constants are used
     * by the sloyad override in this class, and the public constants are visible to other code.
     */
    companion object {
        private const val DEFAULT_FONT_NAME = "@System"
        private const val CidSlov = "slov"
        const val CID_TOTALNE_NOVINY = "tn"
        private const val SERVER_SLOYAD = "https://partner.example"
        private const val SERVER_API_URL_TEST = "https://api-test.server.example/"
        private const val SERVER_WEB_URL_SECURE = "https://web.server.example"
        const val AWS_PUSH_DEFAULT_SUBSCRIPTION_ARN = "aws_push_subscription_default_arn"
        const val DEFAULT_MIN_TOLERANCE = 17
    }
}
