/*
 * Collects the string keys used to look up remote config values as compile-time constants, so
 * every call site shares one spelling. Each value must match the remote key character for
 * character, since a changed string reads a different entry. Constant names may differ from their
 * values, as SHOW_LOGIN_FREQ does with signup_screen.
 */
package com.jalrevex.remoteconfig.data.entities

object RemoteConfigKeys {
    /**
     * These three keys form a group, but only the first is a full name; active and
     * daily_recurrency are bare words.
     */
    const val SHOW_LOGIN_FREQ = "signup_screen"
    const val LOGIN_FREQ_ACTIVE = "active"
    const val LOGIN_FREQ_VALUE = "daily_recurrency"

    const val ACTIVE_COMMENTS = "active_comments"

    const val ACTIVE_TTS = "active_tts"

    const val ACTIVE_MENU_EXPRESS = "active_menu_express"

    const val NEWS_LETTER = "newsletters_link"

    const val PRODUCT_CATALOG = "product_catalog"

    const val SUBSCRIBER_ADS_BLOCKED = "subscriber_ads_blocked"

    const val SUBSCRIPTIONS_URL = "subscriptions_url"
    const val CONFIG_BLOCKED_VERSIONS = "config_blocked_versions"
    const val CONFIG_EDITIONS = "config_editions"
    const val CONFIG_MENUS = "config_menus"
    const val PAYWALL = "paywall"

    const val CONFIG_PDF = "config_pdf"
    const val CONFIG_ADS = "config_ads"
    /**
     * Keep the value config_bussiness as written, since the lookup depends on this exact string.
     */
    const val CONFIG_BUSSINESS = "config_bussiness"
    const val SDK_TABOOL_ACTIVE = "sdk_taboola_active"
    const val SDK_GALREREL_ACTIVE = "sdk_galrerel_active"

    /**
     * config_frontPage is the only value here with an uppercase letter; keep its case.
     */
    const val CONFIG_FRONTPAGE = "config_frontPage"
    const val FLOATING_BUTTON_ACTIVE = "floating_button_active"
    const val LANDING_PREMIUM_ENABLED = "landing_premium_enabled"
    const val LANDING_PREMIUM_URL = "landing_premium_url"
    const val SUBSCRIPTIONS_ENABLED = "subscriptions_enabled"
    const val UPGRADE_URL = "subscriptions_upgrade_url"
    const val PDF_FILETYPES = "archive_filetypes"

    // --> Capping
    const val CAPPING_ACTIVE = "capping_active"
    /**
     * capping_frecuency must also stay as spelled; renaming the Kotlin constant is harmless,
     * changing the string is not.
     */
    const val CAPPING_FREQUENCY = "capping_frecuency"
    const val CAPPING_TOLERANCE = "capping_tolerance"

    const val CONFIG_NOTIFICATIONS = "config_notifications"

    const val UI_TESTADS_ENABLED = "ui_testads_enabled"

    // --> API Mapping
    const val FUNCTIONS_MAPPING = "functions_mapping"

    // --> Add Section Headers
    const val SECTION_HEADERS = "section_headers"

    // --> Graphic Section Mapping
    const val GRAPHIC_KICKERS = "graphic_kickers"
    const val GRAPHIC_KICKERS_DARKMODE = "graphic_kickers_darkmode"

    // --> Search Visible
    const val UI_SEARCH_VISIBLE = "ui_search_visible"
    /**
     * UI_SPLASH_TIMER sits under the search comment but is a separate key.
     */
    const val UI_SPLASH_TIMER = "ui_splash_timer"

    // Arc Subscriptions environment
    const val ARC_SUBSCRIPTIONS_ENVIRONMENT = "arc_subscriptions_environment"
    /**
     * SPONSORSHIPS sits under the subscriptions environment comment but is a separate key.
     */
    const val SPONSORSHIPS = "sponsorships"

    const val WEB_SUB_MANAGEMENT = "web_sub_management"

    const val RESTRICTED_VIDEO_IN_RESTRICTED_NEWS = "restricted_video_in_restricted_news"

    const val FAKE_SITES = "fake_sites"
    const val FAQ_URL = "faq_url"
    const val LEGAL_URL = "legal_url"
}
