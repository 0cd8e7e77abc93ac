package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import androidx.annotation.RequiresApi
import app.callbacks4.CollectionUtils2
import app.screens.NewsComposables
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.a_2
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.utils.misc.Extensions
import app.callbacks4.g_2
import java.util.EnumSet
import java.util.Locale

/**
 * Reads every setting from app resources once, in the constructor, and groups them into holders.
 * Any Integer.parseInt on a resource that is not a plain integer throws NumberFormatException,
 * which stops construction. java.lang.Boolean.parseBoolean yields true only for "true" in any
 * letter case; any other text, including empty, reads as false.
 */
class AppConfiguration(val context: Context) {

    val appName: String
    /**
     * Null until applyLocale runs. Afterwards it holds the caller's locale, or the normalized
     * locale that was set as default when the current locale matched.
     */
    private var forceLocale: Locale? = null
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

    init {
        this.appName = context.getString(R.string.app_name)
        // This runs before any setting is read. It only fills the Configuration JSON fields and
        // reads no property of this class, so its position does not change the values below.
        initAppDeviceConfigurationJson()
        // This is checked once and reused by googlePlayEnabled and hotspotMapEnabled. Only an
        // exact ConnectionResult.SUCCESS counts as available.
        val googlePlayServicesExist = a_2.b.d(context, a_2.a) == ConnectionResult.SUCCESS
        this.appBuild = AppBuild.create(context)
        this.isBeta = context.resources.getBoolean(R.bool.is_beta)
        this.appMode =
            AppMode(context.resources.getBoolean(R.bool.smart_edition),
                NewsComposables.isModeEnabled(context),
                context.resources.getBoolean(R.bool.offline_mode),
                context.resources.getBoolean(R.bool.sdk_mode),
                context.resources.getBoolean(R.bool.sdk_simplified))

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
        // Integer.parseInt throws NumberFormatException on non-numeric text. A number with no
        // matching SDKAuthType gives null, which is passed on as authType.
        val sdkAuthType: SDKAuthType? = SDKAuthType.valueOf(Integer.parseInt(context.getString(R.string.sdk_auth_type)))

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

        val socialSignin = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_social_signin))
        val pianoSignin = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_piano_signin))
        val gigyaEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.gigya_enabled))
        // The smart_flow_enabled string is only consulted when the module is included; otherwise
        // the feature is off.
        val smartFlowEnabled = if (context.resources.getBoolean(R.bool.smart_flow_module_included)) java.lang.Boolean.parseBoolean(
            context.getString(R.string.smart_flow_enabled)
        ) else false
        val interestSmartSearchEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.is_interest_search_enabled))
        // Offline mode forces smart search off, whatever the resource says. The same rule applies
        // to user channel, newsfeed, bookmarks, help and the hotspot map.
        val smartSearchEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.smart_search_enabled)) && !appMode.isOfflineMode
        val userChannelEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.user_channel_enabled)) && !appMode.isOfflineMode
        // This needs the resource flag and offline mode off. When GlobalConfiguration.SCREEN_SIZE
        // is at least SCREENLAYOUT_SIZE_LARGE (large or xlarge), the phone flag is not needed.
        // Below that size, newsfeed_enabled_phone must also be true.
        val newsfeedEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.newsfeed_enabled))
                && (context.resources.getBoolean(R.bool.newsfeed_enabled_phone) || GlobalConfiguration.SCREEN_SIZE >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE)
                && !appMode.isOfflineMode
        // Bookmarks are off in offline mode and in simplified SDK mode, whatever the resource
        // says.
        val bookmarksEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.bookmarks_enabled)) && !appMode.isOfflineMode && !appMode.isSdkSimplifiedMode
        val bookmarkLibraryDialogEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.bookmarks_dialog_enabled))
        val bookmarkPagesetsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.bookmarks_pagesets_enabled))
        val rateUsDisable = java.lang.Boolean.parseBoolean(context.getString(R.string.rate_us_disable))
        // Both the build flag and available services are required; the flag alone never enables
        // it.
        val googlePlayEnabled = if (!context.resources.getBoolean(R.bool.enable_google_play)) false else googlePlayServicesExist
        val hotspotsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.hotspots_enable))
        // Simplified SDK mode forces favourites off. It does the same for comments and the
        // newspaper navigation panel.
        val favouritesEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.favourites_enabled)) && !appMode.isSdkSimplifiedMode
        val brazeCardsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.braze_cards_enabled))
        // This is OR-ed, so simplified SDK mode hides sharing even when the resource says false.
        val hideSharing = java.lang.Boolean.parseBoolean(context.getString(R.string.hide_sharing)) || appMode.isSdkSimplifiedMode
        val voteEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.vote_enabled))
        val commentsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.comments_enabled)) && !appMode.isSdkSimplifiedMode
        val beaconsEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.beacons_enabled))
        val translateEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.translate_enabled))
        // Kotlin split on an empty string yields one empty element, so an empty resource gives a
        // list holding "". Entries are trimmed and lowercased with Locale.US, so " ABC" and "abc"
        // compare equal regardless of the device language.
        val screenshotDisabledCidsArray = context.getString(R.string.screenshot_disabled_cid).split(",")
        val screenshotDisabledCids: MutableList<String> = mutableListOf()
        for (item in screenshotDisabledCidsArray) {
            screenshotDisabledCids.add(item.trim().lowercase(Locale.US))
        }
        val hideRegisterForGemsOem = java.lang.Boolean.parseBoolean(context.getString(R.string.hide_register))
        val showPfSupport = java.lang.Boolean.parseBoolean(context.getString(R.string.pref_feedback_show_support))
        val themeSwitchingEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.theme_switching_enabled))
        val useSystemRateUs = java.lang.Boolean.parseBoolean(context.getString(R.string.use_system_rateus))
        // The resource is hyphenation_disabled and it is passed as hyphenationDisabled, so true
        // means hyphenation is off, despite the local name.
        val hyphenationEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.hyphenation_disabled))
        val autoTranslationFlows = Integer.parseInt(context.getString(R.string.auto_translation_flows))
        val autoTranslationPairsLimit = Integer.parseInt(context.getString(R.string.auto_translation_pairs_limit))
        val showIssuesAutoCleanupOption = java.lang.Boolean.parseBoolean(context.getString(R.string.show_issues_auto_cleanup_option))
        val isIapAllowed = java.lang.Boolean.parseBoolean(context.getString(R.string.is_iap_allowed))
        val isDeleteAccountAvailable = java.lang.Boolean.parseBoolean(context.getString(R.string.is_delete_account_available))
        val enableDirectPayment = java.lang.Boolean.parseBoolean(context.getString(R.string.enable_direct_payment))
        val googlePlayIapEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.google_play_iap_enabled))
        val useAnimatedSplashLogo = java.lang.Boolean.parseBoolean(context.getString(R.string.use_animated_splash_logo))
        val readerExternalLinksEnable = context.resources.getBoolean(R.bool.reader_external_links_enable)
        val onlineServicesCatalogEnabled = context.resources.getBoolean(R.bool.is_online_services_catalog_enabled)
        val showCountryFlagsInCatalog = context.resources.getBoolean(R.bool.show_country_flags_in_catalog)
        val expiredHotspotPopupDuration = context.resources.getInteger(R.integer.expired_hotspot_popup_duration)
        val isPuzzlesFeatureEnabled = context.resources.getBoolean(R.bool.is_puzzles_enabled)
        val isVideoAttachmentsEnabled = context.resources.getBoolean(R.bool.comments_video_attachments_enabled)
        val isImageAttachmentsEnabled = context.resources.getBoolean(R.bool.comments_image_attachments_enabled)
        val expiredHotspotPopupAvailable = context.resources.getBoolean(R.bool.expired_hotspot_popup_available)

        this.features =
            FeatureFlags(
                smartFlowEnabled,
                isInterestSearchEnabled = interestSmartSearchEnabled,
                isSmartSearchEnabled = smartSearchEnabled,
                isNewsfeedEnabled = newsfeedEnabled,
                isBookmarksEnabled = bookmarksEnabled,
                isBookmarkLibraryDialogEnabled = bookmarkLibraryDialogEnabled,
                isBookmarkPagesetsEnabled = bookmarkPagesetsEnabled,
                isGooglePlayEnabled = googlePlayEnabled,
                isUserChannelEnabled = userChannelEnabled,
                isHideSharing = hideSharing,
                isVoteEnabled = voteEnabled,
                isCommentsEnabled = commentsEnabled,
                isHotspotEnabled = hotspotsEnabled,
                isBeaconsEnabled = beaconsEnabled,
                isTranslateEnabled = translateEnabled,
                isSocialSignInEnable = socialSignin,
                isPianoSignInEnabled = pianoSignin,
                isGigyaEnabled = gigyaEnabled,
                hasFavourites = favouritesEnabled,
                brazeCardsEnabled = brazeCardsEnabled,
                screenshotDisabledCids = screenshotDisabledCids,
                hideRegisterForGemsOem=hideRegisterForGemsOem,
                isShowPfSupport=showPfSupport,
                isThemeSwitchingEnabled = themeSwitchingEnabled,
                useSystemRateUs = useSystemRateUs,
                hyphenationDisabled =hyphenationEnabled,
                autoTranslationNumFlows = autoTranslationFlows,
                autoTranslationPairsLimit =autoTranslationPairsLimit,
                isShowIssuesAutoCleanupOption = showIssuesAutoCleanupOption,
                isIAPAllowed = isIapAllowed,
                isDeleteAccountAvailable = isDeleteAccountAvailable,
                isReaderExternalLinksEnabled = readerExternalLinksEnable,
                rateUsDisabled = rateUsDisable,
                isDirectPaymentEnabled = enableDirectPayment,
                isGooglePlayIAPEnabled = googlePlayIapEnabled,
                useAnimatedSplashLogo = useAnimatedSplashLogo,
                isOnlineServicesCatalogEnabled = onlineServicesCatalogEnabled,
                isShowCountryFlagsInCatalog = showCountryFlagsInCatalog,
                expiredHotspotPopupDuration = expiredHotspotPopupDuration,
                isVideoAttachmentsEnabled = isVideoAttachmentsEnabled,
                isImageAttachmentsEnabled = isImageAttachmentsEnabled,
                expiredHotspotPopupAvailable = expiredHotspotPopupAvailable,
                isPuzzlesFeatureEnabled = isPuzzlesFeatureEnabled,
            )

        // Offline mode turns help off without reading the resource.
        val helpEnabled = if (appMode.isOfflineMode) false else java.lang.Boolean.parseBoolean(context.getString(R.string.help_enabled))
        // Besides the resource, this requires SDK mode off, offline mode off and Play services
        // present.
        val hotspotMapEnabled =
            java.lang.Boolean.parseBoolean(context.getString(R.string.hotspot_map_enable)) && !appMode.isSdkMode && !appMode.isOfflineMode && googlePlayServicesExist
        val toolbarEnabled = context.resources.getBoolean(R.bool.settings_toolbar_enabled)
        val catalogEnabled = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.settings_catalog_enable))

        this.navigationOptions = NavigationOptions(helpEnabled, hotspotMapEnabled, toolbarEnabled, catalogEnabled)

        val defaultAppPanel = Integer.parseInt(context.getString(R.string.default_app_panel))
        val booksSection = context.resources.getBoolean(R.bool.catalog_books_section)
        val publicationDetailsAsOrderScreen = context.resources.getBoolean(R.bool.use_publication_details_as_order_screen)
        val presentIssueAsExemplar = java.lang.Boolean.parseBoolean(context.getString(R.string.present_issue_as_exemplar))
        val publicationListAsArchive = java.lang.Boolean.parseBoolean(context.getString(R.string.publication_list_as_archive))
        val nonContextualSearchEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.non_contextual_search_enabled))
        val issueOpenOrderIfNotDownloaded = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.issue_open_order_if_not_downloaded))
        // Both values are milliseconds and fit in Int: 15 minutes is 900,000 and a day is
        // 86,400,000, well under Int.MAX_VALUE of about 2.1 billion.
        val issueOpenInterval = if (appBuild.isKyoskoymas) 15 * DateUtils.MINUTE_IN_MILLIS.toInt() else DateUtils.DAY_IN_MILLIS.toInt()
        val issueOpenOrderAllowDirectOpen = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.issue_open_order_allow_direct_open))
        val issueBalanceAlert = Integer.parseInt(context.getString(R.string.issue_balance_alert))
        val privSortCids = context.getString(R.string.priv_sort_cids)
        val showTrialAlert = context.resources.getBoolean(R.bool.show_trial_alert)
        val booksResetInterval = Integer.parseInt(context.resources.getString(R.string.books_reset_interval))

        this.catalogSettings =
            CatalogSettings(
                defaultAppPanel = defaultAppPanel,
                booksSection = booksSection,
                usePublicationDetailsAsOrderScreen = publicationDetailsAsOrderScreen,
                presentIssueAsExemplar = presentIssueAsExemplar,
                publicationListAsArchive = publicationListAsArchive,
                nonContextualSearchEnabled = nonContextualSearchEnabled,
                issueOpenOrderIfNotDownloaded = issueOpenOrderIfNotDownloaded,
                issueOpenOrderAllowDirectOpen= issueOpenOrderAllowDirectOpen,
                issueOpenInterval = issueOpenInterval,
                issueBalanceAlert = issueBalanceAlert,
                privSortCids = privSortCids,
                isShowTrialAlert = showTrialAlert,
                booksResetInterval =booksResetInterval
           )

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
        val isNewspaperNavigationPanelEnabled =
            java.lang.Boolean.parseBoolean(context.getString(R.string.newspaper_navigation_panel_enabled)) && !appMode.isSdkSimplifiedMode
        val showBookmarksSectionInArticleNavigation = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.article_show_bookmark_section))
        val showLongTapMenuForEmptyArticle = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.article_show_long_tap_menu_for_empty_article))
        val openArticleInSeparateViewcontroller = context.resources.getBoolean(R.bool.article_open_in_separate_viewcontroller)
        val singleTapZoomDefault = java.lang.Boolean.parseBoolean(context.getString(R.string.settings_single_tap_zoom_default))
        val articleShowSection = context.resources.getBoolean(R.bool.article_show_section)
        val articleShowSectionForNewspaper = context.resources.getBoolean(R.bool.article_show_section_for_newspaper)
        val articleAccessModerForChannelFeed = ChannelFeedAccessMode.valueOf(Integer.parseInt(context.getString(R.string.channel_feed_article_access_mode)))
        val newsfeedApiEnableTrial = java.lang.Boolean.parseBoolean(context.getString(R.string.newsfeed_api_enable_trial))
        val readingTextToSpeechEnabled = java.lang.Boolean.parseBoolean(
            context.resources.getString(R.string.reading_localtts_default)
        )
        val zoomInOnPageViewSwitchEnable = java.lang.Boolean.parseBoolean(context.resources.getString(R.string.settings_zoom_in_on_page_view_switch_enable))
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

        this.readingSettings =
            ReadingSettings(
                articleMinSymbolCount = Integer.parseInt(context.getString(R.string.min_article_length)),
                enableWatermark = enableWatermarks,
                watermarkFormat = watermarkFormat,
                showPageViewAdjustmentButton = pageViewButtonEnable,
                showTextToSpeechButton = listenButtonEnable,
                showCopyTextButton = copyTextButtonEnable,
                hashSymbolInTagEnabled = hashSymbolInHashtagEnable,
                isOnlineShowByline = onlineShowByline,
                showRelatedArticles = related,
                isNewspaperNavigationPanelEnabled = isNewspaperNavigationPanelEnabled,
                showBookmarksSectionInArticleNavigation = showBookmarksSectionInArticleNavigation,
                showLongTapMenuForEmptyArticle = showLongTapMenuForEmptyArticle,
                openArticleInSeparateViewcontroller = openArticleInSeparateViewcontroller,
                singleTapZoomDefault = singleTapZoomDefault,
                articleShowSection = articleShowSection,
                articleShowSectionForNewspaper = articleShowSectionForNewspaper,
                articleAccessModeForChannelFeed = articleAccessModerForChannelFeed,
                newsfeedApiEnableTrial = newsfeedApiEnableTrial,
                readingTextToSpeechEnabled = readingTextToSpeechEnabled,
                isZoomInOnPageViewSwitchEnabled = zoomInOnPageViewSwitchEnable,
                iosLocDelimiter = iosLocDelimiter,
                isNewspaperViewTipsEnabled = newspaperViewTipsEnabled,
                iosReBodyTextSize = iosReBodyTextSize,
                iosReAuthorsTextSize = iosReAuthorsTextSize,
                iosReSubtitleTextSize = iosReSubtitleTextSize,
                iosReTitleTextSize = iosReTitleTextSize,
                iosReZoomPercentages =iosReZoomPercentages,
                animatedPagePreviewEnabled = animatedPagePreviewEnabled,
                tagsEnabled = tagsEnabled,
                textSizeStepSizeExponential = textSizeStepSizeExponential,
            )

        //banners settings
        val pubHubBannersOrder = context.getString(R.string.pubhub_banners_order)
        this.publicationsHubBannersSettings = PublicationsHubBannersSettings(pubHubBannersOrder)

        //oem params
        val oemPublisherChannel= context.getString(R.string.publisher_channel_id)
        val oemPublisherPushTopicId= context.getString(R.string.publisher_push_topic_id)
        val homeCollectionId= context.getString(R.string.home_collection_id)
        val widgetCollectionId= context.getString(R.string.widget_collection_id)
        val widgetToOpenCollectionId= context.getString(R.string.widget_to_open_collection_id)
        val homeCollectionName= context.getString(R.string.home_collection_name)
        val mandatoryAuthentication= java.lang.Boolean.parseBoolean(context.getString(R.string.mandatory_authentication))
        val singleTitleMode= java.lang.Boolean.parseBoolean(context.getString(R.string.single_title_mode))
        val usePublicationsForHome= java.lang.Boolean.parseBoolean(context.getString(R.string.use_publications_for_home))
        val showFreeIcon= java.lang.Boolean.parseBoolean(context.getString(R.string.show_free_icon))
        val showFreeIconOnboarding= java.lang.Boolean.parseBoolean(context.getString(R.string.show_free_icon_onboarding))
        val showLoginInSplash= java.lang.Boolean.parseBoolean(context.getString(R.string.show_login_in_splash))
        val bundlesSupport= java.lang.Boolean.parseBoolean(context.getString(R.string.bundles_support))
        // This uses the same normalization as the screenshot ids: split on commas, trimmed, and
        // lowercased with Locale.US. An empty resource gives a single empty entry.
        val sampleIssuesCids = context.getString(R.string.sample_issues_cids).split(",").map { it.trim().lowercase(Locale.US) }
        val webReg= java.lang.Boolean.parseBoolean(context.getString(R.string.web_registration))
        val hideRegister= java.lang.Boolean.parseBoolean(context.getString(R.string.hide_register))
        val registrationUrl= context.getString(R.string.registration_url)
        val hostUrl= context.getString(R.string.host_url)
        val webUpdateAccountUrl= context.getString(R.string.web_update_account_url)
        val selectBestFront= java.lang.Boolean.parseBoolean(context.getString(R.string.select_best_front))
        val passwordRecoveryUrl= context.getString(R.string.password_recovery_url)
        val newsFeedApi = NewsFeedAPIMode.valueOf(Extensions.tryParse(context.getString(R.string.newsfeed_api), 0))
        val autodownloadPromptCount = Integer.parseInt(context.getString(R.string.autodownload_prompt_count))
        val autodownloadPromptDaysDelay = Integer.parseInt(context.getString(R.string.autodownload_prompt_days_delay))
        val isFreeApp = java.lang.Boolean.parseBoolean(context.getString(R.string.is_free_app))
        val webUpdateSubscriptionUrl = context.getString(R.string.web_update_subscription_url)
        // This reads features, so it must stay after features is assigned. With bookmarks off, the
        // library hub page is always skipped, whatever the resource says.
        val skipLibraryHubPage = java.lang.Boolean.parseBoolean(context.getString(R.string.skip_library_hub_page)) || !features.isBookmarksEnabled
        val isChangePasswordEnabled = java.lang.Boolean.parseBoolean(context.getString(R.string.is_change_password_enabled))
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
        val publicationDetailsSupplementsSort = PublicationDetailsSupplementsSort.parse(context.getString(R.string.publication_details_supplements_sort))
        val defaultStartScreen = DefaultStartScreen.parse(Integer.parseInt(context.getString(R.string.default_start_screen)))
        val homeToolbarType = HomeToolbarType.parse(context.getString(R.string.home_toolbar_type))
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

        // A newsfeed API that resolves to Unknown is replaced using the OEM ids. A non-empty home
        // collection id selects Bookmarks; otherwise a non-empty publisher channel selects
        // Channel; otherwise None. Every branch assigns, so after this block the stored value is
        // never Unknown.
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
        // Unlike the id lists above, these entries are neither trimmed nor lowercased, so a space
        // after a comma stays part of the id. An empty resource yields one empty string.
        val interestCids = context.getString(R.string.onboarding_interest_placeholders_order).split(",")
        val publicationCids = context.getString(R.string.onboarding_publication_placeholders_order).split(",")
        onboardingSettings = OnboardingSettings(enrollInOnboarding, interestCids, publicationCids)

        // Every experiment threshold starts at zero; no resource is read for them.
        experimentSettings = ExperimentSettings(
            delay = 0,
            interactions = 0,
            daysFromLatestFesh = 0,
        )

        // Advertisement settings
        val googleAdvert = java.lang.Boolean.parseBoolean(context.getString(R.string.google_advert))
        advertisementSettings = AdvertisementSettings(googleAdvert)

        featureFlagsMapping = FeatureFlagsMapping(g_2.b)

        // This runs last, after every setting has been read, with no forced locale. It may call
        // Locale.setDefault, which affects the whole process, not just this object.
        applyLocale()
    }

    /**
     * Name of the bundled configuration file.
     */
    fun getDefaultConfigPath(): String {
        // The same name is used for the bundled asset and for the file read from the app's private
        // storage.
        return "remote_config.json"
    }

    /**
     * Reads only resources. The zoom flag is a string parsed with parseBoolean, so anything but
     * "true" reads as false.
     */
    private fun buildOnlineViewParams(): OnlineViewParams {
        return OnlineViewParams(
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
        // The caller's locale is stored before any check, so it is kept when no normalization
        // applies below. A matching locale then replaces it.
        this.forceLocale = forceLocale

        var currentLocale = getCurrentDefaultLocale()
        // The range is inclusive, API 16 through 23. Only there does the current locale come from
        // getImportedLocale, which prefers the forced locale. Elsewhere the process default is
        // used even when forceLocale is given. Extensions.appContext must be set by then, or the
        // !! throws NullPointerException.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.JELLY_BEAN .. Build.VERSION_CODES.M) {
            currentLocale = getImportedLocale(Extensions.appContext!!, forceLocale);
        }

        // These are three separate single-reason checks joined by ||, so a match on any one reason
        // is enough to normalize.
        val isEqualToOemLocale = CollectionUtils2.matchesLocale(EnumSet.of(ReasonForLocale.ShortLanguage), currentLocale, forceLocale) ||
                CollectionUtils2.matchesLocale(EnumSet.of(ReasonForLocale.NoRegion), currentLocale, forceLocale) ||
                CollectionUtils2.matchesLocale(EnumSet.of(ReasonForLocale.TwoIdenticalRegion), currentLocale, forceLocale)

        if (isEqualToOemLocale) {
            var locale = currentLocale
            val numberOfRegion = 2

            if (locale != null) {
                // A country that is not two letters is replaced. Bokmål "nb" becomes nb-NO; any
                // other language reuses its own code as the region, so "fr" with no country
                // becomes fr_FR. Uppercasing with Locale.US keeps the result independent of the
                // default locale's case rules.
                if (locale.country.length != numberOfRegion) {
                    locale = if (locale.language == "nb") Locale.forLanguageTag("nb-NO") else Locale(locale.language, locale.language.uppercase(Locale.US))
                } else {
                    // Rebuilding from language and country drops any variant, script or
                    // extensions, leaving just language_COUNTRY.
                    locale = Locale(locale.language, locale.country)
                }
            } else {
                locale = Locale.US
            }

            // This changes the default for the whole process. Later Locale.getDefault calls,
            // including language and getCountry, see the normalized value.
            Locale.setDefault(locale)
            this.forceLocale = locale
        }
    }

    val language: String
        /**
         * Returns a 2-letter language code, "en" when the default locale has none
         */
        get() = getCurrentDefaultLocale().language.ifEmpty { "en" }

    /**
     * Returns a lowercase country code, "us" when the default locale has none
     */
    fun getCountry(): String {
        // Lowercasing with Locale.US keeps the code independent of the default locale's case
        // rules, such as the Turkish dotted and dotless i.
        var country = getCurrentDefaultLocale().country.lowercase(Locale.US)
        if (country.isEmpty()) {
            country = "us"
        }
        return country
    }

    /**
     * Loads the bundled JSON from assets. Then, when remote configuration is allowed, it loads a
     * file of the same name from the app's private files into a separate field. A missing or
     * unreadable file is swallowed and leaves that field as it was. The two reads are independent,
     * so a failure in one does not skip the other.
     */
    private fun initAppDeviceConfigurationJson() {
        val configFileName = getDefaultConfigPath()

        try {
            // use closes the stream even when reading throws.
            context.assets.open(configFileName).use { input ->
                Configuration.Companion.appDeviceConfigurationJson = input.bufferedReader().readText()
            }
        } catch (e: Exception) {}

        if (RemoteConfigurationController.IS_REMOTE_ALLOWED) {
            try {
                context.openFileInput(configFileName).use { input ->
                    Configuration.Companion.appNugetDeviceConfigurationJson = input.bufferedReader().readText()
                }
            } catch (e: Exception) {}
        }
    }

    enum class SDKAuthType(val value: Int) {
        JWT(0),
        ServiceName(1);

        companion object {
            /**
             * Returns null when no entry has the given value; for example, 2 gives null. This is
             * separate from the enum's generated valueOf(String).
             */
            fun valueOf(value: Int) = SDKAuthType.entries.find { it.value == value }
        }
    }

    companion object {
        /**
         * Set only by init; reading it before init throws UninitializedPropertyAccessException.
         */
        lateinit var databaseName: String

        private fun getCurrentDefaultLocale(): Locale {
            return Locale.getDefault()
        }

        /**
         * This suppresses the warning for Configuration.locale, which has been deprecated since
         * API 24.
         */
        @Suppress("DEPRECATION")
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        fun getImportedLocale(context: Context, forcedLocale: Locale?): Locale {
            var currentLocale: Locale?
            val countries = arrayOf("ES", "PH", "TR", "MX")
            currentLocale = forcedLocale ?: getCurrentDefaultLocale()
            currentLocale = if (currentLocale.country.length != 2) {
                if (currentLocale.language == "nb") {
                    Locale.forLanguageTag("nb-NO")
                } else {
                    Locale(currentLocale.language, currentLocale.displayCountry)
                }
            } else {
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
