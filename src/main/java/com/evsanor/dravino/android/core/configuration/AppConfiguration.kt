/*
 * Reads the app's string, boolean and integer resources once, in the constructor, and groups them
 * into nested settings objects for features, navigation, catalog, settings screens, reading, SDK
 * mode and per-build parameters. Many values are derived rather than copied: offline, SDK and
 * SDK-simplified modes switch features off, Google Play services availability gates two flags, and
 * an unmatched news feed mode is resolved from collection and channel ids. Before reading
 * settings, the constructor loads bundled and locally saved JSON text into Configuration's
 * companion. It finishes by normalizing the process default Locale through applyLocale. Later
 * calls to forceLocale and onConfigurationChanged reapply the locale and reload the JSON, while
 * the companion's init derives the database name from the package name.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import androidx.annotation.RequiresApi
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.wrappers.InstantApps
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.utils.misc.Extensions
import timber.log.Timber
import java.util.EnumSet
import java.util.Locale

/**
 * Every resource referenced in init must exist in the given Context, and every string passed to
 * Integer.parseInt must hold a decimal integer. A missing resource makes Resources throw
 * NotFoundException and bad digits throw NumberFormatException, so the whole constructor fails
 * instead of falling back to defaults. The context is kept as a property and read again by
 * isSmartFlowShouldBeEnabled, initAppDeviceConfigurationJson and onConfigurationChanged.
 */
class AppConfiguration(val context: Context) {

    val appName: String
    /**
     * Holds the last locale handed to applyLocale, replaced by the normalized locale whenever
     * applyLocale's match succeeds. onConfigurationChanged passes it back in, so a forced choice
     * survives configuration changes. Its initializer runs before the init block because it is
     * declared above it.
     */
    private var forceLocale: Locale? = null
    /**
     * Each settings property is assigned exactly once in init and the references never change, but
     * most settings classes expose var fields, so their contents can still be changed by any
     * holder of the object.
     */
    val appBuild: AppBuild
    val appMode: AppMode
    val sdkSettings: SdkModeOptions
    val features: FeatureFlags
    val navigationOptions: NavigationOptions
    val catalogSettings: CatalogSettings
    val settingsOptions: SettingsOption
    val analytics: AnalyticsSettings
    val aboutInfo: AboutInfoSettings
    val isBeta: Boolean
    val readingSettings: ReadingSettings
    val publicationsHubBannersSettings: PublicationsHubBannersSettings
    val oemParams: OemBuildParams
    val onboardingSettings: OnboardingSettings
    val experimentSettings: ExperimentSettings
    val advertisementSettings: AdvertisementSettings
    val featureFlagsMapping: FeatureFlagsMapping


    var identifier = 1L
    var remoteTabletService: Boolean = false
    var bundleMode: Boolean = false

    var assetsCatalogListPath: String? = null

    init {
        // Read once at construction; the value is a val, so later locale changes do not update it.
        this.appName = context.getString(R.string.app_name)
        // Runs before any setting is read. It only stores JSON text in Configuration's companion;
        // the settings below are read from resources, not from that JSON.
        initAppDeviceConfigurationJson()
        // Checked once. It is true only when Google Play services report SUCCESS for the client
        // library's required version. The result gates googlePlayEnabled and hotspotMapEnabled
        // below and is never refreshed.
        val googlePlayServicesExist = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
        // Built from the app_id resource; its isKyoskoymas flag chooses the catalog update
        // interval further down.
        this.appBuild = AppBuild.create(context)
        this.isBeta = context.resources.getBoolean(R.bool.is_beta)
        // Must be assigned before the feature flags, because many of them are switched off when
        // isOfflineMode or isSdkSimplifiedMode is true. Reading appMode before this assignment
        // would not compile, since a val cannot be read before it is initialized.
        this.appMode =
            AppMode(context.resources.getBoolean(R.bool.smart_edition),
                InstantApps.isInstantApp(context),
                context.resources.getBoolean(R.bool.offline_mode),
                context.resources.getBoolean(R.bool.sdk_mode),
                context.resources.getBoolean(R.bool.sdk_simplified))

        // These SDK options are read with getBoolean, so each must be a boolean resource; many
        // flags further down are instead string resources parsed with parseBoolean.
        val sdkAllowAddAccount:Boolean = context.resources.getBoolean(R.bool.sdk_allow_add_account)
        val sdkDisableSuggestInstall = context.resources.getBoolean(R.bool.sdk_disable_suggest_install_dravino)
        val sdkHomefeedButton: Boolean = context.resources.getBoolean(R.bool.sdk_homefeed_button)
        val sdkCatalogButton: Boolean = context.resources.getBoolean(R.bool.sdk_catalog_button)
        val sdkMylibraryButton: Boolean = context.resources.getBoolean(R.bool.sdk_mylibrary_button)
        val sdkAccountsButton: Boolean = context.resources.getBoolean(R.bool.sdk_accounts_button)
        val sdkSettingsButton: Boolean = context.resources.getBoolean(R.bool.sdk_settings_button)
        val sdkBookmarksButton: Boolean = context.resources.getBoolean(R.bool.sdk_bookmarks_button)
        val sdkExitButton: Boolean = context.resources.getBoolean(R.bool.sdk_exit_button)
        val sdkExitButtonText = context.getString(R.string.sdk_exit_button_text)
        // parseInt throws on non-numeric text. A numeric value with no matching entry, such as 2,
        // makes SDKAuthType.valueOf return null, while 0 gives JWT and 1 gives ServiceName.
        val sdkAuthType: SDKAuthType? = SDKAuthType.valueOf(Integer.parseInt(context.getString(R.string.sdk_auth_type)))

        // Arguments before authType are positional and must follow the SdkModeOptions constructor
        // order. forceWakeLock is not passed, so it keeps its false default.
        this.sdkSettings = SdkModeOptions(
            sdkAllowAddAccount,
            sdkDisableSuggestInstall,
            sdkExitButton,
            sdkHomefeedButton,
            sdkCatalogButton,
            sdkMylibraryButton,
            sdkAccountsButton,
            sdkSettingsButton,
            sdkBookmarksButton,
            sdkExitButtonText,
            authType = sdkAuthType
        )

        // java.lang.Boolean.parseBoolean returns true only for the text "true" in any letter case.
        // Any other text, such as "1" or "yes", gives false, so a mistyped resource disables the
        // feature without an error.
        val socialSignin = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_social_signin))
        val pianoSignin = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_piano_signin))
        val gigyaEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.gigya_enabled))
        // The smart_flow_enabled string is read only when smart_flow_module_included is true;
        // otherwise the flag is false whatever that string says.
        val smartFlowEnabled = if (context.resources.getBoolean(R.bool.smart_flow_module_included)) java.lang.Boolean.parseBoolean(
            context.getString(R.string.smart_flow_enabled)
        ) else false
        val interestSmartSearchEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.is_interest_search_enabled))
        // Offline mode overrides the resource: with isOfflineMode true this is false even when
        // smart_search_enabled is "true". The user channel flag on the next line follows the same
        // rule.
        val smartSearchEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.smart_search_enabled)) && !appMode.isOfflineMode
        val userChannelEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.user_channel_enabled)) && !appMode.isOfflineMode
        // Three conditions must all hold: the string flag, then either phone support or a screen
        // size class of at least SCREENLAYOUT_SIZE_LARGE (which also covers XLARGE), and not
        // offline mode. Example: flag "true", newsfeed_enabled_phone false, a LARGE screen and
        // online mode give true; the same on a NORMAL screen gives false.
        val newsfeedEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.newsfeed_enabled))
                && (context.resources.getBoolean(R.bool.newsfeed_enabled_phone) || GlobalConfiguration.SCREEN_SIZE >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE)
                && !appMode.isOfflineMode
        // Off in either offline or SDK-simplified mode. skipLibraryHubPage later reads this result
        // through features.isBookmarksEnabled.
        val bookmarksEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.bookmarks_enabled)) && !appMode.isOfflineMode && !appMode.isSdkSimplifiedMode
        val bookmarkLibraryDialogEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.bookmarks_dialog_enabled))
        val bookmarkPagesetsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.bookmarks_pagesets_enabled))
        val rateUsDisable = java.lang.Boolean.parseBoolean(context.getString(R.string.rate_us_disable))
        // Needs both the enable_google_play resource and the availability check from the start of
        // init. When the resource is false, availability is not consulted.
        val googlePlayEnabled = if (!context.resources.getBoolean(R.bool.enable_google_play)) false else googlePlayServicesExist
        val hotspotsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.hotspots_enable))
        // Favourites, like comments below, are forced off in SDK-simplified mode.
        val favouritesEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.favourites_enabled)) && !appMode.isSdkSimplifiedMode
        val brazeCardsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.braze_cards_enabled))
        // The OR means SDK-simplified mode hides sharing even when hide_sharing is "false".
        val hideSharing = java.lang.Boolean.parseBoolean(context.getString(R.string.hide_sharing)) || appMode.isSdkSimplifiedMode
        val voteEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.vote_enabled))
        val commentsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.comments_enabled)) && !appMode.isSdkSimplifiedMode
        val beaconsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.beacons_enabled))
        val translateEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.translate_enabled))
        // Comma-separated list. Each entry is trimmed and lowercased with Locale.US, so matching
        // does not depend on the device language. Example: " AbC , def" becomes ["abc", "def"].
        // Empty entries are not dropped, so a trailing comma adds an empty item.
        val screenshotDisabledCidsArray = context.getString(R.string.screenshot_disabled_cid).split(",")
        val screenshotDisabledCids: MutableList<String> = mutableListOf()
        for (item in screenshotDisabledCidsArray) {
            screenshotDisabledCids.add(item.trim().lowercase(Locale.US))
        }
        // hide_register is read here for the feature flags and again further down for
        // OemBuildParams; both copies come from the same resource.
        val hideRegisterForGemsOem = java.lang.Boolean.parseBoolean(context.getString(R.string.hide_register))
        val showPfSupport = java.lang.Boolean.parseBoolean(context.getString(R.string.pref_feedback_show_support))
        val themeSwitchingEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.theme_switching_enabled))
        val useSystemRateUs = java.lang.Boolean.parseBoolean(context.getString(R.string.use_system_rateus))
        val hyphenationEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.hyphenation_disabled))
        // Both counts are parsed from string resources; non-numeric text makes the constructor
        // throw.
        val autoTranslationFlows = Integer.parseInt(context.getString(R.string.auto_translation_flows))
        val autoTranslationPairsLimit = Integer.parseInt(context.getString(R.string.auto_translation_pairs_limit))
        val showIssuesAutoCleanupOption = java.lang.Boolean.parseBoolean(context.getString(R.string.show_issues_auto_cleanup_option))
        val isIapAllowed = java.lang.Boolean.parseBoolean(context.getString(R.string.is_iap_allowed))
        val isDeleteAccountAvailable = java.lang.Boolean.parseBoolean(context.getString(R.string.is_delete_account_available))
        val enableDirectPayment = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_direct_payment))
        val googlePlayIapEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.google_play_iap_enabled))
        val useAnimatedSplashLogo = java.lang.Boolean.parseBoolean(context.getString(R.string.use_animated_splash_logo))
        // These are read with getBoolean, so each resource must be a real boolean; a string
        // resource here makes getBoolean throw NotFoundException.
        val readerExternalLinksEnable = context.resources.getBoolean(R.bool.reader_external_links_enable)
        val onlineServicesCatalogEnabled = context.resources.getBoolean(R.bool.is_online_services_catalog_enabled)
        val showCountryFlagsInCatalog = context.resources.getBoolean(R.bool.show_country_flags_in_catalog)
        // Read with getInteger, so the resource must be an integer resource rather than a string.
        val expiredHotspotPopupDuration = context.resources.getInteger(R.integer.expired_hotspot_popup_duration)
        val isPuzzlesFeatureEnabled = context.resources.getBoolean(R.bool.is_puzzles_enabled)
        val isVideoAttachmentsEnabled = context.resources.getBoolean(R.bool.comments_video_attachments_enabled)
        val isImageAttachmentsEnabled = context.resources.getBoolean(R.bool.comments_image_attachments_enabled)
        val expiredHotspotPopupAvailable = context.resources.getBoolean(R.bool.expired_hotspot_popup_available)

        // The first argument is positional and fills isSmartFlowEnabled; the rest are named, so
        // their order does not matter. isNewPaymentFlowEnabled is not passed and keeps its false
        // default.
        this.features =
            FeatureFlags(
                smartFlowEnabled,
                isInterestSearchEnabled = interestSmartSearchEnabled,
                isSmartSearchEnabled = smartSearchEnabled,
                isNewsfeedEnabled = newsfeedEnabled,
                isBookmarksEnabled = bookmarksEnabled,
                isBookmarksDialogEnabled = bookmarkLibraryDialogEnabled,
                isBookmarksPageSetsEnabled = bookmarkPagesetsEnabled,
                isGooglePlayEnabled = googlePlayEnabled,
                isUserChannelEnabled = userChannelEnabled,
                isHideSharing = hideSharing,
                isVoteEnabled = voteEnabled,
                isCommentsEnabled = commentsEnabled,
                isHotspotsEnable = hotspotsEnabled,
                isBeaconsEnabled = beaconsEnabled,
                isTranslateEnabled = translateEnabled,
                isSocialSigninEnabled = socialSignin,
                isPianoSigninEnabled = pianoSignin,
                isGigyaEnabled = gigyaEnabled,
                isFavouriteEnabled = favouritesEnabled,
                isBrazeCardsEnabled = brazeCardsEnabled,
                screenshotDisabledCids = screenshotDisabledCids,
                isHideRegister=hideRegisterForGemsOem,
                isShowCustomerSupport=showPfSupport,
                isThemeSwitchingEnabled = themeSwitchingEnabled,
                useSystemRateUs = useSystemRateUs,
                hyphenationDisabled =hyphenationEnabled,
                autoTranslationFlows = autoTranslationFlows,
                autoTranslationLimit =autoTranslationPairsLimit,
                showIssuesAutoCleanupOption = showIssuesAutoCleanupOption,
                isIapAllowed = isIapAllowed,
                isDeleteAccountAvailable = isDeleteAccountAvailable,
                isReaderExternalLinksEnable = readerExternalLinksEnable,
                rateUsPromptDisabled = rateUsDisable,
                enableDirectPayment = enableDirectPayment,
                googlePlayIapEnabled = googlePlayIapEnabled,
                useAnimatedSplashLogo = useAnimatedSplashLogo,
                isOnlineServicesCatalogEnabled = onlineServicesCatalogEnabled,
                showCountryFlagsInCatalog = showCountryFlagsInCatalog,
                expiredHotSpotPopupDuration = expiredHotspotPopupDuration,
                commentsVideoAttachmentEnabled = isVideoAttachmentsEnabled,
                commentsImageAttachmentEnabled = isImageAttachmentsEnabled,
                expiredHotSpotPopupAvailable = expiredHotspotPopupAvailable,
                isPuzzlesEnabled = isPuzzlesFeatureEnabled,
            )

        // In offline mode help is off and help_enabled is not read at all.
        val helpEnabled = if (appMode.isOfflineMode) false else java.lang.Boolean.parseBoolean(context.getString(R.string.help_enabled))
        // Needs the string flag, non-SDK mode, online mode and available Google Play services; any
        // single failing condition turns the hotspot map off.
        val hotspotMapEnabled =
            java.lang.Boolean.parseBoolean(context.getString(R.string.hotspot_map_enable)) && !appMode.isSdkMode && !appMode.isOfflineMode && googlePlayServicesExist
        val toolbarEnabled = context.resources.getBoolean(R.bool.settings_toolbar_enabled)
        // Becomes NavigationOptions.isCatalogEnabled, which showLocalStore checks first.
        val catalogEnabled = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.settings_catalog_enable))

        // Positional order is help, hotspot map, toolbar, catalog, which matches the
        // NavigationOptions constructor.
        this.navigationOptions = NavigationOptions(helpEnabled, hotspotMapEnabled, toolbarEnabled, catalogEnabled)

        // default_app_panel must be an integer string; parseInt throws for non-numeric text.
        val defaultAppPanel = Integer.parseInt(context.getString(R.string.default_app_panel))
        val booksSection = context.resources.getBoolean(R.bool.catalog_books_section)
        val publicationDetailsAsOrderScreen = context.resources.getBoolean(R.bool.use_publication_details_as_order_screen)
        val presentIssueAsExemplar = java.lang.Boolean.parseBoolean(context.getString(R.string.present_issue_as_exemplar))
        val publicationListAsArchive = java.lang.Boolean.parseBoolean(context.getString(R.string.publication_list_as_archive))
        val nonContextualSearchEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.non_contextual_search_enabled))
        val issueOpenOrderIfNotDownloaded = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.issue_open_order_if_not_downloaded))
        // Example: when appBuild.isKyoskoymas is true the interval is 15 × 60,000 = 900,000 ms;
        // otherwise it is 86,400,000 ms, one day, which still fits in an Int (limit
        // 2,147,483,647). It is stored as CatalogSettings.updateInterval.
        val issueOpenInterval = if (appBuild.isKyoskoymas) 15 * DateUtils.MINUTE_IN_MILLIS.toInt() else DateUtils.DAY_IN_MILLIS.toInt()
        val issueOpenOrderAllowDirectOpen = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.issue_open_order_allow_direct_open))
        val issueBalanceAlert = Integer.parseInt(context.getString(R.string.issue_balance_alert))
        // Kept as the raw resource string and passed on as cidPrivilege; it is not split or
        // normalized here.
        val privSortCids = context.getString(R.string.priv_sort_cids)
        val showTrialAlert = context.resources.getBoolean(R.bool.show_trial_alert)
        // Parsed from a string resource; unlike updateInterval it does not depend on the build.
        val booksResetInterval = Integer.parseInt(context.resources.getString(R.string.books_reset_interval))

        // All arguments are named, so their order does not have to match the CatalogSettings
        // constructor.
        this.catalogSettings =
            CatalogSettings(
                defaultAppPanel = defaultAppPanel,
                booksSection = booksSection,
                usePublicationDetailsAsOrderView = publicationDetailsAsOrderScreen,
                presentIssueAsExemplar = presentIssueAsExemplar,
                publicationListAsArchive = publicationListAsArchive,
                nonContextualSearchEnabled = nonContextualSearchEnabled,
                issueOpenOrderIfNotDownloaded = issueOpenOrderIfNotDownloaded,
                issueOpenOrderAllowDirectOpen= issueOpenOrderAllowDirectOpen,
                updateInterval = issueOpenInterval,
                issueBalanceAlert = issueBalanceAlert,
                cidPrivilege = privSortCids,
                isShowTrialAlert = showTrialAlert,
                booksResetInterval =booksResetInterval
           )

        // Parsed into autoCleanupDefault, so SettingsOption's -1 default does not apply to this
        // instance.
        val autocleanupDefault = Integer.parseInt(context.getString(R.string.settings_autocleanup_default))
        val feedbackEmail = context.getString(R.string.pref_feedback_email)
        val feedbackPhoneNumber = context.getString(R.string.pref_feedback_phone_number)
        val infoEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_info_enable))
        val tipsEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_tips_enable))
        val backgroundUpdatesEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_background_updates_enable))
        val storagePathEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_data_storage_path_enable))
        val smartZoomEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_smart_zoom_enable))
        val fullscreenEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_fullscreen_enable))
        val fullscreenHighlightsEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_fullscreen_highlights_enable))
        val postponeSleepEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_postpone_sleep_enable))
        val accountManagementEnable =java.lang.Boolean.parseBoolean(context.getString(R.string.settings_account_management_enable))
        val deviceAccountManagementEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_device_account_management_enable))
        val radioSupport = java.lang.Boolean.parseBoolean(context.getString(R.string.radio_support))
        val localTtsAvailable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_local_tts_available))
        val subscriptionChangeEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_subscription_change_enable))
        val creditCardManagementEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_creditcard_management_enable))
        val showTimeLimitedLicenseDialog = java.lang.Boolean.parseBoolean(context.getString(R.string.show_time_limited_license_dialog))

        // Arguments are positional and must match SettingsOption's order: storagePathEnable goes
        // third into isDataStoragePathEnabled and backgroundUpdatesEnable fourth. Swapping two
        // locals of the same type here still compiles and silently exchanges the two settings.
        this.settingsOptions =
            SettingsOption(
                infoEnable,
                tipsEnable,
                storagePathEnable,
                backgroundUpdatesEnable,
                smartZoomEnable,
                fullscreenEnable,
                fullscreenHighlightsEnable,
                postponeSleepEnable,
                feedbackEmail,
                feedbackPhoneNumber,
                autocleanupDefault,
                accountManagementEnable,
                deviceAccountManagementEnable,
                radioSupport,
                localTtsAvailable,
                subscriptionChangeEnable,
                creditCardManagementEnable,
                showTimeLimitedLicenseDialog
            )

        // analytics settings
        val googleAnalyticsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_google_analytics))
        val sendUserIdAsUserProperty = java.lang.Boolean.parseBoolean(context.getString(R.string.send_user_id_as_user_property))
        val webAnalyticsId = context.getString(R.string.enable_google_analytics_web_id)
        // Positional: the enabled flag, the user-id-as-property flag, then the web id string.
        this.analytics = AnalyticsSettings(googleAnalyticsEnabled, sendUserIdAsUserProperty, webAnalyticsId)

        // About info settings
        val privacyPolicyUrl = context.getString(R.string.privacy_policy_url)
        val termsOfUseUrl = context.getString(R.string.terms_of_use_url)
        val cookiePolicyUrl = context.getString(R.string.cookie_policy_url)
        val fairUsagePolicyUrl = context.getString(R.string.fair_usage)
        val fbUrl = context.getString(R.string.facebook_url)
        val twUrl = context.getString(R.string.twitter_url)
        val insUrl = context.getString(R.string.instagram_url)
        val ytUrl = context.getString(R.string.youtube_url)
        // Positional: the four social URLs come first, then privacy policy, terms of use, which
        // fills legalUrl, the cookie policy and the fair usage URL, which fills fairUsage.
        this.aboutInfo = AboutInfoSettings(fbUrl, twUrl, insUrl, ytUrl, privacyPolicyUrl, termsOfUseUrl, cookiePolicyUrl, fairUsagePolicyUrl)

        // reading settings
        val enableWatermarks = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_watermarks))
        val watermarkFormat = context.getString(R.string.watermark_format)
        val pageViewButtonEnable =
            java.lang.Boolean.parseBoolean(context.getString(R.string.article_toolbar_pageview_button_enable))
        val listenButtonEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.article_toolbar_listen_button_enable))
        val copyTextButtonEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.article_toolbar_copy_enable))
        val hashSymbolInHashtagEnable = java.lang.Boolean.parseBoolean(context.getString(R.string.article_hashsymbol_in_hashtag_enable))
        val onlineShowByline = java.lang.Boolean.parseBoolean(context.getString(R.string.article_online_show_byline))
        val related = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.show_related_articles))
        // Forced off in SDK-simplified mode whatever the resource says.
        val isNewspaperNavigationPanelEnabled =
            java.lang.Boolean.parseBoolean(context.getString(R.string.newspaper_navigation_panel_enabled)) && !appMode.isSdkSimplifiedMode
        val showBookmarksSectionInArticleNavigation = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.article_show_bookmark_section))
        val showLongTapMenuForEmptyArticle = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.article_show_long_tap_menu_for_empty_article))
        val openArticleInSeparateViewcontroller = context.resources.getBoolean(R.bool.article_open_in_separate_viewcontroller)
        val singleTapZoomDefault = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_single_tap_zoom_default))
        val articleShowSection = context.resources.getBoolean(R.bool.article_show_section)
        val articleShowSectionForNewspaper = context.resources.getBoolean(R.bool.article_show_section_for_newspaper)
        // parseInt throws on non-numeric text. A number with no matching entry, such as 5, falls
        // back to Free without logging.
        val articleAccessModerForChannelFeed = ChannelFeedAccessMode.valueOf(Integer.parseInt(context.getString(R.string.channel_feed_article_access_mode)))
        val newsfeedApiEnableTrial = java.lang.Boolean.parseBoolean(context.getString(R.string.newsfeed_api_enable_trial))
        val readingTextToSpeechEnabled = java.lang.Boolean.parseBoolean(
            context.resources.getString(R.string.reading_localtts_default)
        )
        val zoomInOnPageViewSwitchEnable = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.settings_zoom_in_on_page_view_switch_enable))
        // This and the text size values below are integers parsed from string resources; any
        // non-numeric value throws during construction.
        val iosLocDelimiter = Integer.parseInt(context.resources.getString(R.string.book_location_divider))
        val newspaperViewTipsEnabled = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.newspaper_view_tips_enabled))
        val iosReBodyTextSize = Integer.parseInt(context.resources.getString(R.string.body_text_default_size))
        val iosReAuthorsTextSize = Integer.parseInt(context.resources.getString(R.string.author_text_default_size))
        val iosReSubtitleTextSize = Integer.parseInt(context.resources.getString(R.string.subtitle_text_default_size))
        val iosReTitleTextSize = Integer.parseInt(context.resources.getString(R.string.title_text_default_size))
        val iosReZoomPercentages = Integer.parseInt(context.resources.getString(R.string.text_scaling_step))

        val animatedPagePreviewEnabled = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.animated_page_preview_enabled))
        val tagsEnabled = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.tags_enabled))
        val textSizeStepSizeExponential = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.text_scaling_exponential))

        // minArticleWidth is parsed inline from min_article_length. isOfflineActionsSupported,
        // addCornerPageMenu and pageviewImpressionThreshold are not passed and keep their defaults
        // of false, false and 5000.
        this.readingSettings =
            ReadingSettings(
                minArticleWidth = Integer.parseInt(context.getString(R.string.min_article_length)),
                isAddWatermark = enableWatermarks,
                watermarkFormat = watermarkFormat,
                isArticleToolbarPageViewButtonEnabled = pageViewButtonEnable,
                isArticleToolbarListenButtonEnabled = listenButtonEnable,
                isArticleToolbarCopyEnabled = copyTextButtonEnable,
                isArticleHashsymbolInHashtagEnabled = hashSymbolInHashtagEnable,
                isArticleOnlineShowByLine = onlineShowByline,
                showSimilarArticle = related,
                isNavigationPanelEnabled = isNewspaperNavigationPanelEnabled,
                showBookmarkSection = showBookmarksSectionInArticleNavigation,
                showLongTapMenuForEmptyArticle = showLongTapMenuForEmptyArticle,
                openArticleInSeparateFragment = openArticleInSeparateViewcontroller,
                singleTapZoomDefault = singleTapZoomDefault,
                showSection = articleShowSection,
                showSectionForNewspapers = articleShowSectionForNewspaper,
                channelFeedArticleAccessMode = articleAccessModerForChannelFeed,
                channelFeedArticleAccessModeTrial = newsfeedApiEnableTrial,
                localTTSDefault = readingTextToSpeechEnabled,
                isZoomInOnPageViewSwitchEnabled = zoomInOnPageViewSwitchEnable,
                bookLocationDivider = iosLocDelimiter,
                tipsEnabled = newspaperViewTipsEnabled,
                bodyTextDefaultSize = iosReBodyTextSize,
                authorTextDefaultSize = iosReAuthorsTextSize,
                subtitleTextDefaultSize = iosReSubtitleTextSize,
                titleTextDefaultSize = iosReTitleTextSize,
                textScalingStep =iosReZoomPercentages,
                animatedPagePreviewEnabled = animatedPagePreviewEnabled,
                tagsEnabled = tagsEnabled,
                textScalingExponential = textSizeStepSizeExponential,
            )

        //banners settings
        val pubHubBannersOrder = context.getString(R.string.pubhub_banners_order)
        // The banner order string is stored unparsed.
        this.publicationsHubBannersSettings = PublicationsHubBannersSettings(pubHubBannersOrder)

        //oem params
        val oemPublisherChannel= context.getString(R.string.publisher_channel_id)
        val oemPublisherPushTopicId= context.getString(R.string.publisher_push_topic_id)
        val homeCollectionId= context.getString(R.string.home_collection_id)
        val widgetCollectionId= context.getString(R.string.widget_collection_id)
        val widgetToOpenCollectionId= context.getString(R.string.widget_to_open_collection_id)
        val homeCollectionName= context.getString(R.string.home_collection_name)
        // Besides filling OemBuildParams, the single title mode flag is read again further down to
        // switch onboarding off.
        val mandatoryAuthentication= java.lang.Boolean.parseBoolean(context.getString(R.string.mandatory_authentication))
        val singleTitleMode= java.lang.Boolean.parseBoolean(context.getString(R.string.single_title_mode))
        val usePublicationsForHome= java.lang.Boolean.parseBoolean(context.getString(R.string.use_publications_for_home))
        val showFreeIcon= java.lang.Boolean.parseBoolean(context.getString(R.string.show_free_icon))
        val showFreeIconOnboarding= java.lang.Boolean.parseBoolean(context.getString(R.string.show_free_icon_onboarding))
        val showLoginInSplash= java.lang.Boolean.parseBoolean(context.getString(R.string.show_login_in_splash))
        val bundlesSupport= java.lang.Boolean.parseBoolean(context.getString(R.string.bundles_support))
        // Same normalization as the screenshot list: split on commas, trimmed and lowercased with
        // Locale.US.
        val sampleIssuesCids = context.getString(R.string.sample_issues_cids).split(",").map { it.trim().lowercase(Locale.US) }
        val webReg= java.lang.Boolean.parseBoolean(context.getString(R.string.web_registration))
        val hideRegister= java.lang.Boolean.parseBoolean(context.getString(R.string.hide_register))
        val registrationUrl= context.getString(R.string.registration_url)
        val hostUrl= context.getString(R.string.host_url)
        val webUpdateAccountUrl= context.getString(R.string.web_update_account_url)
        val selectBestFront= java.lang.Boolean.parseBoolean(context.getString(R.string.select_best_front))
        val passwordRecoveryUrl= context.getString(R.string.password_recovery_url)
        // NewsFeedAPIMode.valueOf maps any integer outside -1 to 4 to Unknown; Unknown is then
        // resolved by the block that follows the OemBuildParams construction.
        val newsFeedApi = NewsFeedAPIMode.valueOf(Extensions.tryParse(context.getString(R.string.newsfeed_api), 0))
        val autodownloadPromptCount = Integer.parseInt(context.getString(R.string.autodownload_prompt_count))
        val autodownloadPromptDaysDelay = Integer.parseInt(context.getString(R.string.autodownload_prompt_days_delay))
        val isFreeApp = java.lang.Boolean.parseBoolean(context.getString(R.string.is_free_app))
        val webUpdateSubscriptionUrl = context.getString(R.string.web_update_subscription_url)
        // Forced true when bookmarks are disabled, so this line must stay after features is
        // assigned. Because bookmarks are off in offline mode, offline builds always skip the hub
        // page.
        val skipLibraryHubPage = java.lang.Boolean.parseBoolean(context.getString(R.string.skip_library_hub_page)) || !features.isBookmarksEnabled
        val isChangePasswordEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.is_change_password_enabled))
        // Built from its own group of resources by buildOnlineViewParams.
        val onlineViewParams = buildOnlineViewParams()
        val manageDevicesUrl = context.getString(R.string.manage_devices_url)
        val useManageDevicesUrl = java.lang.Boolean.parseBoolean(context.getString(R.string.use_manage_devices_url))
        val checkDownloadLicense = java.lang.Boolean.parseBoolean(context.getString(R.string.check_download_license))
        val showGdprConsentBanner = java.lang.Boolean.parseBoolean(context.getString(R.string.show_gdpr_consent_banner))
        val isPopupArticleViewAllowed = java.lang.Boolean.parseBoolean(context.getString(R.string.is_popup_article_view_allowed))
        val isNavBarConfigExists = java.lang.Boolean.parseBoolean(context.getString(R.string.is_nav_bar_config_exists))
        val pianoClientId = context.getString(R.string.piano_client_id)
        val authVersion4IssuerUrl = context.getString(R.string.oauth_issuer_url)
        val authVersion4ClientId = context.getString(R.string.oauth_client_id)
        val authVersion4Scope = context.getString(R.string.oauth_scope)
        val pianoClientBaseUrl = context.getString(R.string.piano_client_base_url)
        val auth0ClientId = context.getString(R.string.com_auth0_client_id)
        val auth0Domain = context.getString(R.string.com_auth0_domain)
        val auth0Audience = context.getString(R.string.com_auth0_audience)
        val auth0Scope = context.getString(R.string.com_auth0_scope)
        val useAuth0SessionAndIdtoken = java.lang.Boolean.parseBoolean(context.getString(R.string.use_auth0_session_and_idtoken))
        val brazeApiKey = context.getString(R.string.braze_api_key)
        val apsFlyerApiKey = context.getString(R.string.apps_flyer_api_key)
        val apsFlyerInviteOneLinkKey = context.getString(R.string.apps_flyer_invite_one_link_key)
        val apsFlyerCustomDomain = context.getString(R.string.apps_flyer_custom_domain)
        val apsFlyerDeeplinkHost = context.getString(R.string.apps_flyer_deeplink_host)
        val apsFlyerShareUrl = context.getString(R.string.apps_flyer_share_url)
        val galrerelApiKey = context.getString(R.string.galrerel_api_key)
        val comscorePublisherId = context.getString(R.string.comscore_publisher_id)
        val treasureDataApiKey = context.getString(R.string.treasure_data_api_key)
        val treasureDataDatabaseName = context.getString(R.string.treasure_data_database_name)
        val treasureDataTableName = context.getString(R.string.treasure_data_table_name)
        val gigyaAppId = context.getString(R.string.gigya_app_id)
        val gigyaScreenSet = context.getString(R.string.gigya_screen_set)
        val gigyaStartScreen = context.getString(R.string.gigya_start_screen)
        // These parse helpers fall back instead of throwing: an unknown sort gives Privilege,
        // start screen Home, toolbar type Sticky, layout PUBLICATIONS_AND_RSS and splash frequency
        // Once. The Integer.parseInt calls in front of them still throw on non-numeric text before
        // any fallback applies.
        val publicationDetailsSupplementsSort = PublicationDetailsSupplementsSort.parse(context.getString(R.string.publication_details_supplements_sort))
        val defaultStartScreen = DefaultStartScreen.parse(Integer.parseInt(context.getString(R.string.default_start_screen)))
        val homeToolbarType = HomeToolbarType.parse(context.getString(R.string.home_toolbar_type))
        // Matched by value: "2" gives MULTIPLE_RSS even though that entry is declared last in
        // HomeLayoutMode.
        val homeLayoutMode = HomeLayoutMode.parse(Integer.parseInt(context.getString(R.string.home_layout_mode)))
        val splashLoginFrequency = SplashLoginFrequency.parse(Integer.parseInt(context.getString(R.string.splash_login_frequency)))
        val splashLoginFrequencyDays = Integer.parseInt(context.getString(R.string.splash_login_frequency_days))
        val scaleFeaturedThumbnailHeightToPageHeight = java.lang.Boolean.parseBoolean(context.getString(R.string.scale_featured_thumbnail_height_to_page_height))
        val showTranslationDisclaimer = java.lang.Boolean.parseBoolean(context.getString(R.string.show_translation_disclaimer))
        val enableSpoor = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_spoor))
        val useInternalRefNumberAsAnalyticsUserId = java.lang.Boolean.parseBoolean(context.getString(R.string.use_internal_ref_number_as_analytics_user_id))
        val amountOfLinesForPaywallArticle = Integer.parseInt(context.getString(R.string.amount_of_lines_for_paywall_article))
        val useCustomFontAndColorForArticleDetails = java.lang.Boolean.parseBoolean(context.getString(R.string.use_custom_font_and_color_for_article_details))
        val enableTabbedSearch = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_tabbed_search))
        val enableSearchForCatalog = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_search_for_catalog))

        val isTermsAndConditionsConfirmRequired = java.lang.Boolean.parseBoolean(context.getString(R.string.is_terms_and_conditions_confirm_required))
        val videoCollectionId = context.getString(R.string.video_collection_id)
        val showNotificationBadge = java.lang.Boolean.parseBoolean(context.getString(R.string.show_notification_badge))

        val useBlackAndWhiteLogos = java.lang.Boolean.parseBoolean(context.getString(R.string.use_black_and_white_logos))
        val useBlackAndWhiteLogosForAbout = java.lang.Boolean.parseBoolean(context.getString(R.string.use_black_and_white_logos_for_about))
        val splashDuration = Integer.parseInt(context.getString(R.string.splash_duration))
        val useIssueJsonApi = java.lang.Boolean.parseBoolean(context.getString(R.string.use_issue_json_api))

        val useNativeHotspotDialog = java.lang.Boolean.parseBoolean(context.getString(R.string.use_native_hotspot_dialog))
        val showPublicationsForMultipleRss = java.lang.Boolean.parseBoolean(context.getString(R.string.show_publications_for_multiple_rss))
        val defaultTheme = Integer.parseInt(context.getString(R.string.default_theme))

        // Every argument is positional, so this list must follow the OemBuildParams constructor
        // exactly. Some local names differ from the parameter they fill: mandatoryAuthentication
        // goes to mandatoryAuthorization, showLoginInSplash to showSplashLogin, webReg to
        // useWebRegistration and selectBestFront to selectBestFrontImage.
        this.oemParams =
            OemBuildParams(
                oemPublisherChannel,
                oemPublisherPushTopicId,
                homeCollectionId,
                widgetCollectionId,
                widgetToOpenCollectionId,
                homeCollectionName,
                mandatoryAuthentication,
                singleTitleMode,
                usePublicationsForHome,
                showFreeIcon,
                showLoginInSplash,
                bundlesSupport,
                sampleIssuesCids,
                webReg,
                registrationUrl,
                hostUrl,
                webUpdateAccountUrl,
                selectBestFront,
                hideRegister,
                passwordRecoveryUrl,
                webUpdateSubscriptionUrl,
                newsFeedApi,
                autodownloadPromptCount,
                autodownloadPromptDaysDelay,
                isFreeApp,
                skipLibraryHubPage,
                isChangePasswordEnabled,
                onlineViewParams,
                manageDevicesUrl,
                useManageDevicesUrl,
                showFreeIconOnboarding,
                checkDownloadLicense,
                showGdprConsentBanner,
                isPopupArticleViewAllowed,
                isNavBarConfigExists,
                authVersion4IssuerUrl,
                authVersion4ClientId,
                authVersion4Scope,
                pianoClientId,
                pianoClientBaseUrl,
                auth0ClientId,
                auth0Domain,
                auth0Scope,
                auth0Audience,
                useAuth0SessionAndIdtoken,
                brazeApiKey,
                apsFlyerApiKey,
                apsFlyerInviteOneLinkKey,
                apsFlyerCustomDomain,
                apsFlyerDeeplinkHost,
                apsFlyerShareUrl,
                galrerelApiKey,
                gigyaAppId,
                comscorePublisherId,
                treasureDataApiKey,
                treasureDataDatabaseName,
                treasureDataTableName,
                gigyaScreenSet,
                gigyaStartScreen,
                publicationDetailsSupplementsSort,
                defaultStartScreen,
                homeToolbarType,
                homeLayoutMode,
                splashLoginFrequency,
                splashLoginFrequencyDays,
                scaleFeaturedThumbnailHeightToPageHeight,
                showTranslationDisclaimer,
                enableSpoor,
                useInternalRefNumberAsAnalyticsUserId,
                amountOfLinesForPaywallArticle,
                useCustomFontAndColorForArticleDetails,
                enableTabbedSearch,
                useBlackAndWhiteLogos,
                useBlackAndWhiteLogosForAbout,
                splashDuration,
                useIssueJsonApi,
                useNativeHotspotDialog,
                showPublicationsForMultipleRss,
                defaultTheme,
                enableSearchForCatalog,
                isTermsAndConditionsConfirmRequired,
                videoCollectionId,
                showNotificationBadge
            )

        // Resolves an unmatched news feed mode from the ids read above: a non-empty
        // homeCollectionId gives Bookmarks, otherwise a non-empty publisherChannel gives Channel,
        // otherwise None. Example: a newsfeed_api that maps to Unknown, with homeCollectionId
        // empty and publisherChannel "abc", ends as Channel. Any other configured mode is left as
        // it is.
        if (oemParams.newsFeedApi == NewsFeedAPIMode.Unknown) {
            if (oemParams.homeCollectionId.isNotEmpty())
                oemParams.newsFeedApi = NewsFeedAPIMode.Bookmarks
            else if (oemParams.publisherChannel.isNotEmpty())
                oemParams.newsFeedApi = NewsFeedAPIMode.Channel
            else
                oemParams.newsFeedApi = NewsFeedAPIMode.None
        }

        // onboarding settings
        val enrollInOnboarding = java.lang.Boolean.parseBoolean(context.getString(R.string.enroll_in_onboarding)) && !oemParams.singleTitleMode
        // Unlike the cid lists above, these splits are neither trimmed nor lowercased, so " a,b "
        // yields [" a", "b "].
        val interestCids = context.getString(R.string.onboarding_interest_placeholders_order).split(",")
        val publicationCids = context.getString(R.string.onboarding_publication_placeholders_order).split(",")
        onboardingSettings = OnboardingSettings(enrollInOnboarding, interestCids, publicationCids)

        // Experiment variants are fixed at 0 here and are not read from resources.
        experimentSettings = ExperimentSettings(
            signInTextsVariant = 0,
            onboardingBannerTextsVariant = 0,
            publicationDetailsSubscribeButtonText = 0,
        )

        // Advertisement settings
        val googleAdvert = java.lang.Boolean.parseBoolean(context.getString(R.string.google_advert))
        // The single positional argument fills isAdvertisementDisplayEnabled.
        advertisementSettings = AdvertisementSettings(googleAdvert)

        // Starts as an empty map; nothing in this class fills it.
        featureFlagsMapping = FeatureFlagsMapping(emptyMap())

        // Runs last with no forced locale, so construction normalizes the process default locale.
        applyLocale()
    }

    /**
     * Name of the bundled configuration file.
     */
    fun getDefaultConfigPath(): String {
        // The same file name serves both the bundled asset and the app's private file read by
        // initAppDeviceConfigurationJson.
        return "remote_config.json"
    }

    /**
     * Called once from init while building oemParams. The url and title are plain strings and
     * location is parsed; isZoomInOnPageViewSwitchEnabled is the one flag parsed from a string
     * with parseBoolean, and the other flags are boolean resources.
     */
    private fun buildOnlineViewParams(): OnlineViewParams {
        val url = context.getString(R.string.online_url)
        val name = context.getString(R.string.online_button_title)
        // See OnlineViewLocation.parse: the string is read as an index into the entries, with
        // Unknown as the fallback.
        val location =
            OnlineViewLocation.parse(context.getString(R.string.onlineview_location))
        return OnlineViewParams(
            onlineViewUrl = url,
            onlineViewTitle = name,
            location = location,
            useOnlineViewAlways = context.resources.getBoolean(R.bool.use_online_view_always),
            isShowDeepLinkDialog = context.resources.getBoolean(R.bool.show_deephlink_dialog),
            isShowResubscribeDialog = context.resources.getBoolean(R.bool.show_resubscribe_dialog),
            isOpenArticleDetailsFirst = context.resources.getBoolean(R.bool.open_article_details_first),
            showFullScreenAlways = context.resources.getBoolean(R.bool.onlineview_fullscreen_always),
            isMainMenuFutureEditionsEnabled = context.resources.getBoolean(R.bool.onlineview_main_menu_future_editions_enabled),
            isReturnToHomeAutomatically = context.resources.getBoolean(R.bool.onlineview_return_to_home_automatically),
            isZoomInOnPageViewSwitchEnabled = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.onlineview_zoom_in_on_page_view_switch_enable)),
            keepReadingTrackerEnabled = context.resources.getBoolean(R.bool.onlineview_keep_reading_tracker_enabled),
            isReportProblemEnabled = context.resources.getBoolean(R.bool.onlineview_report_problem_enable),
            isMustWatchVideoEnabled = context.resources.getBoolean(R.bool.onlineview_must_watch_video_enabled),
            isOnlineViewPuzzlesEnabled = context.resources.getBoolean(R.bool.onlineview_puzzles_enabled),
        )
    }

    /**
     * Configures the current application locale.
     *
     * @param forceLocale a locale to use instead of current default
     */
    fun applyLocale(forceLocale: Locale? = null) {
        // The argument is stored first, so a call with null clears an earlier forced locale unless
        // the match below replaces it.
        this.forceLocale = forceLocale

        // This is the process default; forceLocale only affects it on the API range checked next.
        var currentLocale = getCurrentDefaultLocale()
        // The range is inclusive, API 16 through 23; only there does getImportedLocale substitute
        // forceLocale or adjust the country. Extensions.appContext is dereferenced with !!, which
        // throws if it is null at this point.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.JELLY_BEAN .. Build.VERSION_CODES.M) {
            currentLocale = getImportedLocale(Extensions.appContext!!, forceLocale);
        }

        // Each ReasonForLocale.matchesLocale call gets a one-element set and the three results are
        // ORed. When none matches, the default locale is not changed and forceLocale keeps the
        // value assigned above.
        val isEqualToOemLocale = ReasonForLocale.matchesLocale(EnumSet.of(ReasonForLocale.ShortLanguage), currentLocale, forceLocale) ||
                ReasonForLocale.matchesLocale(EnumSet.of(ReasonForLocale.NoRegion), currentLocale, forceLocale) ||
                ReasonForLocale.matchesLocale(EnumSet.of(ReasonForLocale.TwoIdenticalRegion), currentLocale, forceLocale)

        if (isEqualToOemLocale) {
            var locale = currentLocale
            // Length a country code must have to be kept as it is.
            val numberOfRegion = 2

            if (locale != null) {
                // Example: es_419 has a three-character country, so it becomes es_ES, the language
                // uppercased as country; "nb" becomes nb_NO; fr_CA is rebuilt from language and
                // country alone, which drops any script or variant.
                if (locale.country.length != numberOfRegion) {
                    locale = if (locale.language == "nb") Locale.forLanguageTag("nb-NO") else Locale(locale.language, locale.language.uppercase(Locale.US))
                } else {
                    locale = Locale(locale.language, locale.country)
                }
            } else {
                locale = Locale.US
            }

            // Locale.setDefault changes the default for the whole process, so language, getCountry
            // and any other reader of Locale.getDefault see the new value.
            Locale.setDefault(locale)
            // Stored in its normalized form, so onConfigurationChanged reapplies the same locale.
            this.forceLocale = locale
        }
    }

    /**
     * Computed on every read from Locale.getDefault, so it follows later applyLocale calls.
     */
    val language: String
        /**
         * Returns a 2-letter language code, "en" when the default locale has none
         */
        get() = getCurrentDefaultLocale().language.ifEmpty { "en" }

    /**
     * Returns a lowercase country code, "us" when the default locale has none
     */
    fun getCountry(): String {
        // Lowercased with Locale.US, so the result does not change under languages with special
        // casing rules, such as the Turkish dotted i.
        var country = getCurrentDefaultLocale().country.lowercase(Locale.US)
        if (country.isEmpty()) {
            country = "us"
        }
        return country
    }

    /**
     * Reads each file whole as text. Any exception while opening or reading is swallowed and the
     * assignment is skipped, so the matching Configuration field keeps its previous value; a
     * missing asset or an absent local file is not treated as an error.
     */
    private fun initAppDeviceConfigurationJson() {
        val configFileName = getDefaultConfigPath()

        try {
            // use closes the asset stream even when reading throws.
            context.assets.open(configFileName).use { input ->
                Configuration.Companion.appDeviceConfigurationJson = input.bufferedReader().readText()
            }
        } catch (e: Exception) {}

        // The locally saved copy in the app's private files directory is read only when
        // RemoteConfigurationController.IS_REMOTE_ALLOWED is true. It goes into a separate field,
        // so the bundled text stays available alongside it.
        if (RemoteConfigurationController.IS_REMOTE_ALLOWED) {
            try {
                context.openFileInput(configFileName).use { input ->
                    Configuration.Companion.appNugetDeviceConfigurationJson = input.bufferedReader().readText()
                }
            } catch (e: Exception) {}
        }
    }

    // region Exposing methods

    fun forceLocale(locale: String) {
        // An empty string clears the forced locale; the resulting null is passed on, so
        // applyLocale falls back to the process default.
        forceLocale = if (TextUtils.isEmpty(locale)) {
            null
        } else {
            // A value such as "en-US" is split into language and country
            val index = locale.indexOf("-")
            // Only the first hyphen splits: "pt-BR" gives pt_BR, "en" gives a language-only
            // locale, and "zh-Hant-TW" passes everything after the first hyphen, "Hant-TW", as the
            // country argument. A string that starts with a hyphen has index 0 and goes whole to
            // the single-argument branch.
            if (index > 0) {
                val lang = locale.substring(0, index)
                val tag = locale.substring(index + 1)
                Locale(lang, tag)
            } else {
                Locale(locale)
            }
        }
        // applyLocale may replace forceLocale again with its normalized form.
        applyLocale(forceLocale)
    }

    fun isSmartFlowShouldBeEnabled(): Boolean {
        // Kotlin's String.toBoolean is true only for "true" ignoring case. smart_flow_default is
        // read on every call, unlike the smart flow flag fixed in init.
        return context.getString(R.string.smart_flow_default).toBoolean()
    }

    /**
     * The locale is reapplied first using the stored forceLocale, then the JSON is reread and
     * GlobalConfiguration.init runs with the same context. The settings objects built in init are
     * not rebuilt, so they keep the resource values read at construction.
     */
    fun onConfigurationChanged() {
        applyLocale(forceLocale)
        initAppDeviceConfigurationJson()
        GlobalConfiguration.init(context)
    }

    fun showLocalStore(): Boolean {
        // Example: with the catalog enabled, SDK mode on and no SDK catalog button the result is
        // false; with the catalog enabled outside SDK mode it is true whatever the button says;
        // with the catalog disabled it is false in every mode.
        return navigationOptions.isCatalogEnabled && (!appMode.isSdkMode || sdkSettings.showCatalogButton)
    }

    // end region

    data class AdvertisementSettings(
        var isAdvertisementDisplayEnabled: Boolean = false
    )

    data class AnalyticsSettings(
        var isEnableGoogleAnalytics: Boolean = false,
        var isSendUserIdAsUserProperty: Boolean = false,
        var googleAnalyticsWebId: String? = null)

    data class AboutInfoSettings(
        var facebookUrl: String? = null,
        var twitterUrl: String? = null,
        var instagramUrl: String? = null,
        var youtubeUrl: String? = null,
        var privacyPolicyUrl: String? = null,
        var legalUrl: String? = null,
        var cookiePolicyUrl: String? = null,
        var fairUsage: String? = null)

    /**
     * parse looks entries up by ordinal, so reordering them changes which number means which
     * location.
     */
    enum class OnlineViewLocation {
        More, About, Unknown;

        companion object {
            /**
             * Example: "0" gives More, "1" About and "2" Unknown; "3", "-1" or "x" throw inside
             * the try and are logged through Timber before Unknown is returned. An empty string
             * returns Unknown at once, without logging.
             */
            fun parse(value: String): OnlineViewLocation {
                return try {
                    if (value.isEmpty())
                        return Unknown
                    values()[value.toInt()]
                } catch (e: Exception) {
                    Timber.e(e)
                    Unknown
                }
            }
        }
    }

    /**
     * isSdkMode and isSdkSimplifiedMode are var, but the flags init derived from them were
     * computed once and do not follow later changes; showLocalStore does read isSdkMode at call
     * time.
     */
    data class AppMode(
        val isSmartEdition: Boolean,
        val isInstantApp: Boolean,
        val isOfflineMode: Boolean,
        var isSdkMode: Boolean,
        var isSdkSimplifiedMode: Boolean
    )

    data class AppBuild(
        val isKyoskoymas: Boolean,
        val isFinancialTimes: Boolean,
        val isTimesUK: Boolean
    ) {
        companion object {
            /**
             * Each flag tests whether the app_id string resource starts with one fixed prefix; an
             * app_id matching none leaves all three false.
             */
            fun create(context: Context): AppBuild {
                val applicationId = context.getString(R.string.app_id)
                val isKyoskoymas =
                    applicationId.startsWith("com.evsanor.kioskoymas.android.hc")

                val isFT = applicationId.startsWith("com.ft.ftepaper.android")
                val isTimesUK = applicationId.startsWith("uk.co.thetimes.epaper")

                return AppBuild(
                    isKyoskoymas = isKyoskoymas,
                    isFinancialTimes = isFT,
                    isTimesUK = isTimesUK
                )
            }
        }
    }

    /**
     * updateInterval and booksResetInterval default to 86,400,000 ms, one day, but init passes
     * both, so these defaults apply only to instances built elsewhere.
     */
    data class CatalogSettings(
        var defaultAppPanel: Int,
        var booksSection: Boolean,
        var usePublicationDetailsAsOrderView: Boolean,
        var presentIssueAsExemplar: Boolean = false,
        var publicationListAsArchive: Boolean = false,
        var nonContextualSearchEnabled: Boolean = false,
        var issueOpenOrderIfNotDownloaded: Boolean = false,
        var issueOpenOrderAllowDirectOpen: Boolean = false,
        var updateInterval: Int = 86400000,
        var issueBalanceAlert: Int = 0,
        var cidPrivilege: String = "",
        var isShowTrialAlert: Boolean = false,
        var booksResetInterval: Int = 86400000
    )

    /**
     * The companion's valueOf(Int) is an overload next to the generated valueOf(String); it
     * matches the value field, not the ordinal.
     */
    enum class ChannelFeedAccessMode(val value: Int) {

        Free(0),
        RequiresLogin(1),
        RequiresSubscription(2);

        companion object {
            /**
             * A number with no matching entry falls back to Free without logging.
             */
            fun valueOf(value: Int): ChannelFeedAccessMode = values().firstOrNull { it.value == value } ?: Free
        }
    }

    enum class DefaultStartScreen(val value: Int) {
        Home(0),
        Library(1),
        Catalog(2);

        companion object {
            /**
             * first throws NoSuchElementException when no entry matches; the exception is logged
             * and Home returned. Example: 2 gives Catalog, 9 gives Home.
             */
            fun parse(value: Int): DefaultStartScreen = try {
                values().first { entry -> entry.value == value }
            } catch (e: Exception) {
                Timber.e(e)
                Home
            }
        }
    }

    /**
     * Defaults apply only to fields init does not pass, such as isNewPaymentFlowEnabled. Several
     * defaults are true rather than false, among them isIapAllowed, isDeleteAccountAvailable and
     * rateUsPromptDisabled.
     */
    data class FeatureFlags(
        var isSmartFlowEnabled: Boolean = false,
        var isInterestSearchEnabled: Boolean = false,
        var isSmartSearchEnabled: Boolean = false,
        var isNewsfeedEnabled: Boolean = false,
        var isBookmarksEnabled: Boolean = false,
        var isBookmarksDialogEnabled: Boolean = false,
        var isBookmarksPageSetsEnabled: Boolean = false,
        var isGooglePlayEnabled: Boolean = false,
        var isUserChannelEnabled: Boolean = false,
        var isHideSharing: Boolean = false,
        var isVoteEnabled: Boolean = false,
        var isCommentsEnabled: Boolean = false,
        var isHotspotsEnable: Boolean = false,
        var isBeaconsEnabled: Boolean = false,
        var isTranslateEnabled: Boolean = false,
        var isSocialSigninEnabled: Boolean = false,
        var isPianoSigninEnabled: Boolean = false,
        var isGigyaEnabled: Boolean = false,
        var isFavouriteEnabled: Boolean = false,
        var isBrazeCardsEnabled: Boolean = false,
        var screenshotDisabledCids: List<String> = emptyList(),
        var isHideRegister: Boolean = false,
        var isShowCustomerSupport: Boolean = false,
        var isThemeSwitchingEnabled: Boolean = false,
        var isNewPaymentFlowEnabled: Boolean = false,
        var useSystemRateUs: Boolean = false,
        var hyphenationDisabled: Boolean = false,
        var autoTranslationFlows: Int = 0,
        var autoTranslationLimit: Int = 0,
        var showIssuesAutoCleanupOption: Boolean = true,
        var isIapAllowed: Boolean = true,
        var isDeleteAccountAvailable: Boolean = true,
        var isReaderExternalLinksEnable: Boolean = true,
        var rateUsPromptDisabled: Boolean = true,
        var enableDirectPayment: Boolean = false,
        var googlePlayIapEnabled: Boolean = false,
        var useAnimatedSplashLogo: Boolean = false,
        var isOnlineServicesCatalogEnabled: Boolean = false,
        var showCountryFlagsInCatalog: Boolean = false,
        var expiredHotSpotPopupDuration: Int = 7,
        var commentsVideoAttachmentEnabled: Boolean = false,
        var commentsImageAttachmentEnabled: Boolean = false,
        var expiredHotSpotPopupAvailable: Boolean = false,
        var isPuzzlesEnabled: Boolean = false,
    )

    /**
     * Every field defaults to 0, the same value init passes explicitly.
     */
    data class ExperimentSettings(
        var signInTextsVariant: Int = 0,
        var onboardingBannerTextsVariant: Int = 0,
        var publicationDetailsSubscribeButtonText: Int = 0,
    )

    data class NavigationOptions (
            var isHelpEnabled: Boolean = false,
            var isHotSpotMapEnabled: Boolean = false,
            var isSettingsToolbarEnabled: Boolean = false,
            var isCatalogEnabled: Boolean = false
    )

    /**
     * String-to-string lookup; init creates it with an empty map.
     */
    data class FeatureFlagsMapping(
            var mapping: Map<String, String>
    )

    /**
     * parse matches on the value string, not on the entry name.
     */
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

    /**
     * The constructor parameter v is not a property; value is copied from it in the init block
     * below. Unknown (-1) is the sentinel that AppConfiguration's init replaces with None, Channel
     * or Bookmarks.
     */
    enum class NewsFeedAPIMode(v: Int) {
        Unknown(-1),
        None(0),
        HomeFeed(1),
        PublicationsRSSFeed(2),
        Channel(3),
        Bookmarks(4);

        companion object {
            /**
             * Example: 3 gives Channel, 4 Bookmarks, and 9 gives Unknown.
             */
            fun valueOf(value: Int): NewsFeedAPIMode {
                val feed = NewsFeedAPIMode.values().firstOrNull { it.value == value }
                return feed ?: NewsFeedAPIMode.Unknown
            }
        }

        /**
         * Declared after the entries but set for each entry while that entry is constructed,
         * through the init block.
         */
        val value: Int

        init {
            value = v
        }
    }

    /**
     * Declaration order differs from value order: MULTIPLE_RSS has value 2 but is declared last,
     * so ordinal and value disagree and entries have to be looked up by value, as parse does.
     */
    enum class HomeLayoutMode (val value: Int) {
        PUBLICATIONS_AND_RSS(0),
        RSS_ONLY(1),
        MULTIPLE_RSS_ONLY_TABS(3),
        MULTIPLE_RSS_ONLY_HAMBURGER(4),
        MULTIPLE_RSS(2);

        companion object {
            /**
             * An extension declared inside the companion, so callers need the companion in scope,
             * or an import of the member, to call it. It is true for values 2, 3 and 4.
             */
            fun HomeLayoutMode.isMultipleRSS() = when(this) {
                MULTIPLE_RSS, MULTIPLE_RSS_ONLY_HAMBURGER, MULTIPLE_RSS_ONLY_TABS -> true
                else -> false
            }

            /**
             * An unmatched value such as 5 is logged and gives PUBLICATIONS_AND_RSS.
             */
            fun parse(value: Int) = try {
                HomeLayoutMode.values().first { it.value == value }
            } catch (e: Exception) {
                Timber.Forest.e(e)
                PUBLICATIONS_AND_RSS
            }
        }
    }

    /**
     * A plain class, not a data class: equality is by identity, there is no copy or componentN,
     * and toString is written by hand. Every constructor property is var, so holders can change
     * them after init.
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

        // Further OEM parameters; every one has a default, so builds that leave them unset get it.
        val registrationVersion: String = ""
        val lastConfigurationFingerprint: String = ""
        val utmSource: String = ""
        val utmMedium: String = ""
        val utmCampaign: String = ""
        val utmContent: String = ""
        val canUseCustomCMS: Boolean = false
        val canUseCMS: Boolean = false
        val canUseCustomCDN: Boolean = false
        val canUseCDN: Boolean = false
        val canRegisterCurrentDeviceSkipBL: Boolean = false
        val isAlwaysUserDefinedLanguage: Boolean = false
        val registerDeviceRegexPatterns: List<Any>? = emptyList()
        val isInsAllowed: Boolean = false
        val oemBuildFormatted: String = ""
        val basicCMS: String = ""
        val basicCDN: String = ""
        val canUseHtmlFileAsOEMSPlanet: Boolean = false
        val canUseGooglePlayRestore: Boolean = false
        val updatesJSONUrl: String = ""
        val compatJSONUrl: String = ""
        // Defaults to None rather than the Unknown sentinel, so it needs no resolution step.
        val oemSPlanetApiMode: NewsFeedAPIMode = NewsFeedAPIMode.None
        val oemSPlanetSourceBitMask: Int = 0
        val oemSPlanetStartup: Int = 0
        val canUseArticleSearch: Boolean = false
        val canUseCustomtab: Boolean = false
        val canUseAppbarHome: Boolean = true
        // Built with an empty url and title, location Unknown and the remaining fields at their
        // OnlineViewParams defaults.
        val oemSPlanetOnlineViewParams: OnlineViewParams = OnlineViewParams("", "", OnlineViewLocation.Unknown)
        val oemSPlanetCountryList: String = ""
        val oemSPlanetAutoResume: Boolean = false
        val oemSPlanetAllowPast: Boolean = false
        val oemSPlanetHideBackButton: Boolean = false
        val oemSPlanetSchedulerOnlineViewDate: Boolean = false
        val oemSPlanetChannelsOnlineViewDate: Boolean = false
        val oemSPlanetNewspaperOnlineViewDate: Boolean = false
        val oemSSettingsDefaultPlayMode: String = ""
        val oemSSettingsDefaultTextMode: String = ""
        val oemSSettingsScreenOn: String = ""
        val oemSSettingsAutoHideBar: String = ""
        val oemSSettingsPageNumberMode: String = ""
        val oemSSettingsHyphenations: String = ""
        val oemSSettingsTimerMode: String = ""
        val oemSSettingsLineSpacingMod: String = ""
        val oemSSettingsSearchMode: String = ""
        val oemSSettingsDisableCache: Boolean = false
        val oemSSettingsOrientationMode: String = ""
        val oemSSettingsSearchAutoOpen: String = ""
        val oemSSettingsFullscreenMode: String = ""
        val oemSSettingsHideSavedNews: String = ""
        val oemSSettingsHideSavedNewspapers: String = ""
        val oemSSettingsFontSize: String = ""
        val oemSSettingsFontFamily: String = ""
        val oemSSettingsTheme: String = ""
        val oemSSettingsBrightness: String = ""
        val oemSSettingsColumnMode: String = ""
        val oemSSettingsZoomMode: String = ""
        val oemSSettingsArticleTextSize: String = ""
        val oemSSettingsImageQuality: String = ""
        val oemSSettingsDownloadMode: String = ""
        val oemPDSupplementsSortOrder: PublicationDetailsSupplementsSort = PublicationDetailsSupplementsSort.Privilege
        val oemHomeDefaultStartScreen: DefaultStartScreen = DefaultStartScreen.Home
        val oemSettingsAppbarToolbar: HomeToolbarType = HomeToolbarType.Sticky
        val oemSettingsHomeLayout: HomeLayoutMode = HomeLayoutMode.PUBLICATIONS_AND_RSS
        val oemSplashScreenMode: SplashLoginFrequency = SplashLoginFrequency.Once
        val oemSplashScreenCount: Int = 0
        val oemSniffCancellation: Boolean = false
        val oemSniffAuthentication: Boolean = false
        val oemArgPopupLoginTriggerCheckFailuresIfSwipePrivilege: Boolean = false
        val oemSettingsHideShareButton: Boolean = false
        val oemSLoginGoogle: Int = 0
        val oemSLoginFacebook: Boolean = false
        val isGoogleParsing: Boolean = false
        val oemSLoginPinterest: Boolean = true
        val oemSLoginSettings: Boolean = true
        val oemSScreenOrientation: Int = 0
        val oemUseDeviceSetting: Boolean = false
        val oemForceExternalWebView: Boolean = false
        val oemSGoogleAPKUpdatesAndRequest: Boolean = false
        val oemSFontSettings: Int = 2
        val oemUrlSchemeAllowInternalPdf: Boolean = true
        val oemContentSharingDataSharing: Boolean = false
        val oemURLSchemeOrigin: String = ""
        val oemSHyphenationEnabled: Boolean = true

        // Lists the constructor properties in constructor order and leaves out the body properties
        // with fixed defaults. A new constructor property appears in this output only if it is
        // appended here by hand.
        override fun toString(): String {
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
     * init fills all three fields; the two lists hold the untrimmed entries of the comma-separated
     * resources.
     */
    data class OnboardingSettings(
        var isOnboardingSupported: Boolean = false,
        var interestPlaceholdersOrder: List<String> = emptyList(),
        var publicationPlaceholdersOrder: List<String> = emptyList()
    )

    /**
     * onlineViewUrl, onlineViewTitle and location have no defaults and must be given in every
     * construction; every other field defaults to false.
     */
    data class OnlineViewParams(
            var onlineViewUrl: String,
            var onlineViewTitle: String,
            var location: OnlineViewLocation,
            var useOnlineViewAlways: Boolean = false,
            var isShowDeepLinkDialog: Boolean = false,
            var isShowResubscribeDialog: Boolean = false,
            var isOpenArticleDetailsFirst: Boolean = false,
            var showFullScreenAlways: Boolean = false,
            var isMainMenuFutureEditionsEnabled: Boolean = false,
            var isReturnToHomeAutomatically: Boolean = false,
            var isZoomInOnPageViewSwitchEnabled: Boolean = false,
            var keepReadingTrackerEnabled: Boolean = false,
            var isReportProblemEnabled: Boolean = false,
            var isMustWatchVideoEnabled: Boolean = false,
            var isOnlineViewPuzzlesEnabled: Boolean = false)

    /**
     * Defaults are body 16, author 14, subtitle 18 and title 26 with textScalingStep 1; init
     * overrides each of these from resources.
     */
    data class ReadingSettings(
            var minArticleWidth: Int = 0,
            var isAddWatermark: Boolean = true,
            var watermarkFormat: String = "",
            var isArticleToolbarPageViewButtonEnabled: Boolean = false,
            var isArticleToolbarListenButtonEnabled: Boolean = false,
            var isArticleToolbarCopyEnabled: Boolean = false,
            var isArticleHashsymbolInHashtagEnabled : Boolean = false,
            var isArticleOnlineShowByLine: Boolean = false,
            var isOfflineActionsSupported : Boolean = false,
            var showSimilarArticle : Boolean = false,
            var isNavigationPanelEnabled: Boolean = true,
            var showBookmarkSection: Boolean = true,
            var addCornerPageMenu: Boolean = false,
            var showLongTapMenuForEmptyArticle : Boolean = false,
            var openArticleInSeparateFragment: Boolean = true,
            var singleTapZoomDefault: Boolean = false,
            var showSection: Boolean = false,
            var showSectionForNewspapers: Boolean = false,
            var channelFeedArticleAccessMode: ChannelFeedAccessMode = ChannelFeedAccessMode.Free,
            var channelFeedArticleAccessModeTrial: Boolean = false,
            var localTTSDefault: Boolean = false,
            var isZoomInOnPageViewSwitchEnabled: Boolean = true,
            var pageviewImpressionThreshold: Int = 5000,
            var bookLocationDivider: Int = 1000,
            var tipsEnabled: Boolean = true,
            var bodyTextDefaultSize: Int = 16,
            var authorTextDefaultSize: Int = 14,
            var subtitleTextDefaultSize: Int = 18,
            var titleTextDefaultSize: Int = 26,
            var textScalingStep: Int = 1,
            var animatedPagePreviewEnabled: Boolean = true,
            var tagsEnabled: Boolean = true,
            var textScalingExponential: Boolean = false)

    enum class PublicationDetailsSupplementsSort(val value: String)
    {
        Date("date"),
        Privilege("privilege"),
        Default("default");

        companion object {
            /**
             * The match is exact: "date" gives Date, while "Date" does not match and is logged
             * before Privilege is returned.
             */
            fun parse(value: String): PublicationDetailsSupplementsSort
            {
                return try
                {
                    PublicationDetailsSupplementsSort.values().first { it.value == value }
                }
                catch (e: Exception)
                {
                    Timber.Forest.e(e)
                    Privilege
                }
            }
        }
    }

    data class PublicationsHubBannersSettings(
            var publicationsHubBannersOrder: String)



    /**
     * exitButtonText and authType have no defaults, so every construction must supply them, null
     * included; authType is null when the resource value matches no SDKAuthType.
     */
    data class SdkModeOptions(
        var allowAddAccount: Boolean = true,
        var disableSuggestInstallDraviNo: Boolean = false,
        var showExitButton: Boolean = false,
        var showHomeFeedButton: Boolean = false,
        var showCatalogButton: Boolean = false,
        var showMyLibraryButton: Boolean = false,
        var showAccountsButton: Boolean = false,
        var showSettingsButton: Boolean = false,
        var showBookmarksButton: Boolean = false,
        var exitButtonText: String?,
        var forceWakeLock: Boolean = false,
        var authType: SDKAuthType?,
    )


    /**
     * autoCleanupDefault is -1 only when built without it; init passes the parsed value.
     */
    data class SettingsOption(
        var isInfoEnabled: Boolean = false,
        var isTipsEnabled: Boolean = false,
        var isDataStoragePathEnabled: Boolean = false,
        var isBackgroundUpdatesEnabled: Boolean = false,
        var isSmartZoomEnabled: Boolean = false,
        var isFullscreenEnabled: Boolean = false,
        var isFullscreenHighlightsEnabled: Boolean = false,
        var isPostponeSleepEnabled: Boolean = false,
        var prefFeedbackEmail: String? = null,
        var prefFeedbackPhoneNumber: String? = null,
        var autoCleanupDefault: Int = -1,
        var isAccountManagementEnabled: Boolean = false,
        var isDeviceAccountManagementEnabled: Boolean = false,
        var isRadioSupport: Boolean = false,
        var isLocalTTSAvailable: Boolean = false,
        var isSubscriptionChangeAllowed: Boolean = false,
        var isCreditCardManagementEnabled: Boolean = false,
        var showTimeLimitedLicenseDialog: Boolean = false
    )

    /**
     * Entries are declared from highest value to lowest, so ordinal 0 is EveryTime with value 3;
     * lookups go by value.
     */
    enum class SplashLoginFrequency(val value: Int) {
        EveryTime(3),
        EveryDay(2),
        Once(1),
        Never(0);
        companion object {
            /**
             * Unlike the other parse helpers this fallback does not log, so an unmatched number
             * such as 7 quietly becomes Once.
             */
            fun parse(value: Int): SplashLoginFrequency {
                return try {
                    SplashLoginFrequency.values().first { frequency -> frequency.value == value }
                } catch (e: Exception) {
                    SplashLoginFrequency.Once
                }
            }
        }
    }

    enum class SDKAuthType(val value: Int) {
        JWT(0),
        ServiceName(1);

        companion object {
            /**
             * Returns null instead of a fallback when nothing matches, which is why
             * SdkModeOptions.authType is nullable.
             */
            fun valueOf(value: Int) = SDKAuthType.entries.find { it.value == value }
        }
    }

    companion object {
        /**
         * Reading it before init assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var databaseName: String

        /**
         * Shared by the instance methods; it asks Locale.getDefault each time, so it reflects the
         * last Locale.setDefault.
         */
        private fun getCurrentDefaultLocale(): Locale {
            return Locale.getDefault()
        }

        @Suppress("DEPRECATION")
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        fun getImportedLocale(context: Context, forcedLocale: Locale?): Locale {
            var currentLocale: Locale?
            val countries = arrayOf("ES", "PH", "TR", "MX")
            // A forced locale takes precedence over the process default.
            currentLocale = forcedLocale ?: getCurrentDefaultLocale()
            // A country that is not two characters, such as "419", is replaced: "nb" becomes
            // nb_NO, and any other language gets a locale whose country argument is the
            // displayCountry text of the original.
            currentLocale = if (currentLocale.country.length != 2) {
                if (currentLocale.language == "nb") {
                    Locale.forLanguageTag("nb-NO")
                } else {
                    Locale(currentLocale.language, currentLocale.displayCountry)
                }
            } else {
                // ES, MX and TR build a locale from the resources configuration's language with
                // this locale's displayLanguage as the country argument; PH is rebuilt from its
                // own language and country, dropping script and variant; any other two-letter
                // country is returned unchanged.
                if (countries.contains(currentLocale.country)) {
                    if (currentLocale.country == "ES" ||
                        currentLocale.country == "MX" ||
                        currentLocale.country == "TR"
                    ) {
                        Locale(context.resources.configuration.locale.language, currentLocale.displayLanguage)
                    } else {
                        Locale(currentLocale.language, currentLocale.country)
                    }
                } else {
                    currentLocale
                }
            }

            return currentLocale
        }

        /**
         * This must run before databaseName is read. For a smart edition, package a.b.c.d gives
         * "c", a.b gives "b", and a name with no dot gives the whole name. Other builds always use
         * "DraviNo".
         */
        fun init(context: Context) {
            val packageNameForDBName = context.packageName.split(".")
            // smart_edition is read straight from resources rather than from an AppConfiguration
            // instance, so init can run before any instance exists.
            val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)
            // Smart edition builds take the third package segment, or the last one for shorter package names
            if (isSmartEdition && packageNameForDBName.size > 2) {
                Companion.databaseName = packageNameForDBName[2]
            } else if (isSmartEdition) {
                Companion.databaseName = packageNameForDBName.last()
            } else {
                Companion.databaseName = "DraviNo"
            }
        }
    }
}
