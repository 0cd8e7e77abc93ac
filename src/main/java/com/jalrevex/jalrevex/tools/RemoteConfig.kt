/*
 * Reads app settings from a remote-config source and turns them into booleans, numbers, URLs and
 * typed objects for the rest of the app. Every member goes through the config getter, which asks
 * RemoteConfigProvider for the values on each access, so nothing is cached here and each read
 * reflects what the provider returns at that moment. String values holding JSON are parsed with
 * Gson, sometimes with a custom deserializer, or with org.json. Many readers return an empty or
 * all-null default when the stored string is empty. Wall, paywall and limit-toast readers come in
 * pairs: one parses the raw DTO and a second passes it through SubscriptionsMapper to build the
 * domain model.
 */
package com.jalrevex.jalrevex.tools

import archive.NewsPaperSearchFiletype
import com.jalrevex.jalrevex.data.dto.CommentsDisabledLayerDTO
import com.jalrevex.jalrevex.data.dto.news.NewsPaperSearchFiletypesDTO
import com.jalrevex.jalrevex.data.dto.remoteconfig.CappingDialog
import com.jalrevex.jalrevex.data.dto.remoteconfig.ConfigAds
import com.jalrevex.jalrevex.data.dto.subscription.EntitlementsModelDTO
import com.jalrevex.jalrevex.data.dto.subscription.PaywallModelDTO
import com.jalrevex.jalrevex.data.dto.subscription.PaywallModelDeserializer
import com.jalrevex.jalrevex.data.dto.subscription.RestrictionStoryDTO
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionLandingDeserializer
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionLimitToastDeserializer
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionWallConfigDeserializer
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionsLanding
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionsLimitToastDTO
import com.jalrevex.jalrevex.data.dto.subscription.WallConfigDTO
import com.jalrevex.jalrevex.data.mapper.SubscriptionsMapper
import com.jalrevex.jalrevex.data.mapper.toDomain
import com.jalrevex.jalrevex.data.remoteconfig.RemoteConfigProvider
import com.jalrevex.jalrevex.domains.SiteHeaderConfig
import com.jalrevex.jalrevex.domains.blockedversions.ConfigBlockedVersion
import com.jalrevex.jalrevex.domains.subscriptions.Paywall
import com.jalrevex.jalrevex.domains.subscriptions.SubscriptionLimitToast
import com.jalrevex.jalrevex.domains.subscriptions.WallConfig
import com.jalrevex.jalrevex.new_front_page.data.ExpressSponsorships
import com.jalrevex.jalrevex.new_front_page.data.ExpressSponsorshipsResponse
import com.jalrevex.jalrevex.new_front_page.data.ExpressTextsDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import flavor.BrandConfig
import org.json.JSONException
import org.json.JSONObject
import remote.RemoteConfigValues
import java.lang.reflect.Type

/**
 * Holds no state of its own; every value is looked up when a member is called, so any instance
 * gives the same results.
 */
@Suppress("TooManyFunctions", "StringOperationCanBeSimplified") class RemoteConfig {

    companion object

    /**
     * Calls the provider on every read, so a member that touches config twice makes two calls.
     */
    val config: RemoteConfigValues
        get() = RemoteConfigProvider.getRemoteConfig()

    /**
     * Plain Gson with no custom adapters; Gson yields null when the stored string is empty, which
     * is why the type is nullable.
     */
    val commentsDisabledText: CommentsDisabledLayerDTO?
        get() = GsonBuilder().create().fromJson(
            config.getString("comments_disabled_layer"),
            CommentsDisabledLayerDTO::class.java
        )

    /**
     * Stored as text; Kotlin's toBoolean is true only for "true" in any case, so "True" gives true
     * while "1" or "yes" give false.
     */
    val isFloatingButtonsActive: Boolean
        get() = config.getString("floating_button_active")
            .toBoolean()

    val uiReadingTimeEnabled: Boolean
        get() = config.getBoolean("ui_reading_time")

    val isCommentsActive: Boolean
        get() = config.getBoolean("active_comments")

    val uiSearchVisible: Boolean
        get() = config.getBoolean("ui_search_visible")

    val splashTimer: Long
        get() = config.getLong("ui_splash_timer")

    val sdkGalrerelActive: Boolean
        get() = config.getBoolean("sdk_galrerel_active")

    val sdkTaboolaActive: Boolean
        get() = config.getBoolean("sdk_taboola_active")

    val uiSignupVisible: Long
        get() = config.getLong("ui_signup_balloon")

    val uiSubBalloon: Long
        get() = config.getLong("ui_sub_balloon")

    val cappingFrequency: Long
        get() = config.getLong("capping_frecuency")

    /**
     * The stored Long is narrowed with toInt, which keeps only the low 32 bits; values inside the
     * Int range pass through unchanged.
     */
    val cappingTolerance: Int
        get() = config.getLong("capping_tolerance").toInt()

    val subscriptionToastBehaviour: Int
        get() = config.getLong("ui_subscription_toast_behaviour").toInt()

    val capping: Boolean
        get() = config.getBoolean("capping_active")

    /**
     * Same parsing as commentsDisabledText, so an empty stored string also gives null here.
     */
    val cappingScreen: CappingDialog?
        get() = GsonBuilder().create().fromJson(
            config.getString("capping_screen"),
            CappingDialog::class.java
        )

    /**
     * An empty string returns null before Gson is called; the TypeToken supplies the full type to
     * parse into.
     */
    fun getConfigAds(): ConfigAds? {
        val configAds = config.getString("config_ads")
        val ads = object : TypeToken<ConfigAds>() {}.type
        return if (configAds.isEmpty()) {
            null
        } else {
            GsonBuilder().create().fromJson(configAds, ads)
        }
    }

    val emptyPaywallModels: List<PaywallModelDTO>
        get() = emptyList()


    /**
     * Reads "paywall" with PaywallModelDeserializer registered for the element type; an empty
     * string gives an empty list. The first attempt parses the whole value as one model and wraps
     * it in a one-element list; if Gson throws, as it does when the value is a JSON array, the
     * value is parsed again as a list. Example: "{...}" gives a list of one, while "[{...},{...}]"
     * fails the first parse and gives two from the second.
     */
    fun getJalreVexPaywallConfig(): List<PaywallModelDTO> {
        val jsonString = config.getString("paywall")
        val listType: Type = object : TypeToken<List<PaywallModelDTO?>?>() {}.type
        val elementType: Type = object : TypeToken<PaywallModelDTO?>() {}.type
        return if (jsonString.isEmpty()) {
            emptyList()
        } else {
            // The paywall may be a single object or a list of objects
            try {
                listOf(
                    GsonBuilder().registerTypeAdapter(
                        PaywallModelDTO::class.java,
                        PaywallModelDeserializer()
                    )
                        .create().fromJson(jsonString, elementType)
                )
            } catch (e: Exception) {
                // This fallback has no catch of its own, so a value that fits neither form sends
                // its exception on to the caller.
                GsonBuilder().registerTypeAdapter(PaywallModelDTO::class.java, PaywallModelDeserializer())
                    .create().fromJson(jsonString, listType)
            }
        }
    }

    /**
     * The "paywall" key is read only when BrandConfig.IS_EL_PAIS is true; every other brand gets
     * the empty list without touching config.
     */
    val paywallModels: List<PaywallModelDTO>
        get() {
            return if (BrandConfig.IS_EL_PAIS) getJalreVexPaywallConfig()
            else emptyPaywallModels
        }

    /**
     * Reads the "wall_signwall" key through getWallConfig and maps the DTO to the domain
     * WallConfig.
     */
    fun getSignwallConfig(): WallConfig {
        return SubscriptionsMapper.transformWallConfig(getWallConfig("wall_signwall"))
    }

    /**
     * wallName is the config key itself. An empty value gives a DTO with five nulls and an empty
     * list, so the mapper always receives an object; otherwise SubscriptionWallConfigDeserializer
     * builds it.
     */
    fun getWallConfig(wallName: String): WallConfigDTO {
        val wallConfig = config.getString(wallName)
        val wallConfigModel = object : TypeToken<WallConfigDTO>() {}.type
        return if (wallConfig.isEmpty()) {
            WallConfigDTO(null, null, null, null, null, emptyList())
        } else {
            GsonBuilder().registerTypeAdapter(WallConfigDTO::class.java, SubscriptionWallConfigDeserializer())
                .create().fromJson(wallConfig, wallConfigModel)
        }
    }

    fun getHorecaPromoConfig(): WallConfig {
        return SubscriptionsMapper.transformWallConfig(getWallConfig("horeca_promo"))
    }

    fun getHardPaywallConfig(): WallConfig {
        return SubscriptionsMapper.transformWallConfig(getWallConfig("wall_hardpaywall"))
    }

    /**
     * Goes through paywallModels so the brand check applies; brands outside it hand an empty list
     * to transformPaywall.
     */
    fun getPaywallConfig(): Paywall {
        val models = paywallModels
        return SubscriptionsMapper.transformPaywall(models)
    }

    val subscriberAdsBlocked: Boolean
        get() = config.getBoolean("subscriber_ads_blocked")

    val pdfWallScreen: RestrictionStoryDTO?
        get() = GsonBuilder().create().fromJson(
            config.getString("pdf_wall_screen"),
            RestrictionStoryDTO::class.java
        )

    val restrictedStoryByProduct: RestrictionStoryDTO?
        get() = GsonBuilder().create().fromJson(
            config.getString("restricted_story_by_product"),
            RestrictionStoryDTO::class.java
        )

    /**
     * path is used directly as the config key. Unlike the wall readers there is no empty check;
     * the string goes straight to Gson, which yields null for an empty value.
     */
    fun getSubsDialogConfig(path: String): RestrictionStoryDTO? {
        val restrictedStory = config.getString(path)
        val type = object : TypeToken<RestrictionStoryDTO>() {}.type
        return GsonBuilder().create().fromJson(restrictedStory, type)
    }

    fun getRestrictedStory(): RestrictionStoryDTO? {
        return getSubsDialogConfig("restricted_story")
    }

    fun getRestrictedStoryT2(): RestrictionStoryDTO? {
        return getSubsDialogConfig("restricted_story_t2")
    }

    /**
     * JSONObject throws JSONException when the value is not a JSON object, and getString throws
     * when the edition key is absent; nothing is caught here. Example: {"es":"u1"} with edition
     * "es" returns "u1".
     */
    fun getWebSubManagement(edition: String): String {
        return JSONObject(config.getString("web_sub_management")).getString(edition)
    }

    /**
     * isUpgrade only chooses which key is read; both keys share the same parsing and the same
     * all-null default for an empty value.
     */
    fun getSubscriptionLimitToastConfig(isUpgrade: Boolean): SubscriptionsLimitToastDTO {
        val subscriptionLimitToastKey = if (isUpgrade) {
            "meter_upgrade"
        } else {
            "meter"
        }
        val subscriptionLimitToast = config.getString(subscriptionLimitToastKey)
        val subscriptionLimitToastModel = object : TypeToken<SubscriptionsLimitToastDTO>() {}.type
        return if (subscriptionLimitToast.isEmpty()) {
            SubscriptionsLimitToastDTO(null, null, null, null)
        } else {
            GsonBuilder()
                .registerTypeAdapter(
                    SubscriptionsLimitToastDTO::class.java,
                    SubscriptionLimitToastDeserializer()
                )
                .create()
                .fromJson(subscriptionLimitToast, subscriptionLimitToastModel)
        }
    }

    /**
     * Maps the DTO chosen by isUpgrade to the domain toast model.
     */
    fun getSubscriptionLimitToast(isUpgrade: Boolean): SubscriptionLimitToast =
        SubscriptionsMapper.transformSubscriptionsLimitToast(
            getSubscriptionLimitToastConfig(isUpgrade)
        )

    /**
     * landingName is the config key; an empty value gives a landing with nulls and two empty
     * lists, otherwise SubscriptionLandingDeserializer builds it.
     */
    fun getSubscriptionLandingConfig(landingName: String): SubscriptionsLanding {
        val subscriptionLanding = config.getString(landingName)
        val subscriptionLandingModel = object : TypeToken<SubscriptionsLanding>() {}.type
        return if (subscriptionLanding.isEmpty()) {
            SubscriptionsLanding(null, null, null, emptyList(), null, emptyList(), null)
        } else {
            GsonBuilder()
                .registerTypeAdapter(
                    SubscriptionsLanding::class.java,
                    SubscriptionLandingDeserializer()
                )
                .create()
                .fromJson(subscriptionLanding, subscriptionLandingModel)
        }
    }

    /**
     * Pure pass-through; landingType is used unchanged as the config key.
     */
    fun getSubscriptionsLanding(landingType: String): SubscriptionsLanding {
        return getSubscriptionLandingConfig(landingType)
    }

    /**
     * An empty value gives an empty map; a non-empty value that parses to JSON null throws at the
     * !! instead of returning null.
     */
    fun getLegalUrls(): Map<String, String> {
        val legalUrl = config.getString("legal_url")
        val mapType = object : TypeToken<HashMap<String, String>>() {}.type
        return if (legalUrl.isEmpty()) {
            emptyMap()
        } else {
            Gson().fromJson<Map<String, String>>(legalUrl, mapType)!!
        }
    }

    /**
     * Same rules as getWebSubManagement: malformed JSON or a missing edition throws JSONException.
     */
    fun getSubscriptionsUrl(edition: String): String {
        val key = "subscriptions_url"
        return JSONObject(config.getString(key)).getString(edition)
    }

    /**
     * Both an empty string and a null parse result end up as an empty map through the elvis
     * operator, so this never throws on empty input.
     */
    fun getLandingPremiumUrl(): Map<String, String> {
        val remoteConfigString = config.getString("landing_premium_url")
        return (
            remoteConfigString.takeIf { it.isNotEmpty() }?.let {
                val shouldShowAlert = object : TypeToken<HashMap<String, String>>() {}.type
                Gson().fromJson<Map<String, String>?>(it, shouldShowAlert)
            } ?: emptyMap()
            )
    }

    /**
     * Everything sits inside the try, so any failure gives an empty list. An empty value makes
     * Gson return null, the map call then fails, and that failure is caught too, so an empty
     * config also yields an empty list.
     */
    fun getNewsPaperSearchFiletypes(): List<NewsPaperSearchFiletype> {
        return try {
            val filetypes = config.getString("archive_filetypes")
            val type = object : TypeToken<List<NewsPaperSearchFiletypesDTO>>() {}.type
            Gson().fromJson<List<NewsPaperSearchFiletypesDTO>>(filetypes, type)
                .map { it.toDomain() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * This and the next two methods read the same "sponsorships" key, each parsing the whole
     * ExpressSponsorshipsResponse again and returning one field of it; a change to that JSON shape
     * affects all three.
     */
    fun getExpressSponsorshipsThanks(): ExpressSponsorships {
        val sponsorship = config.getString("sponsorships")
        return GsonBuilder().create().fromJson(
            sponsorship,
            ExpressSponsorshipsResponse::class.java
        ).expressSponsorshipsThanks
    }

    fun getExpressCardSponsorships(): ExpressSponsorships {
        val sponsorship = config.getString("sponsorships")
        return GsonBuilder().create().fromJson(
            sponsorship,
            ExpressSponsorshipsResponse::class.java
        ).expressCardSponsorships
    }

    fun getExpressSponsorships(): ExpressSponsorships {
        val sponsorship = config.getString("sponsorships")
        return GsonBuilder().create().fromJson(
            sponsorship,
            ExpressSponsorshipsResponse::class.java
        ).expressSponsorships
    }

    /**
     * Same rules as getLegalUrls: an empty value gives an empty map and a value that parses to
     * null throws at the !!.
     */
    fun getFaqUrls(): Map<String, String> {
        val gson = Gson()
        val newsletterFaqUrl = config.getString("faq_url")
        val mapType = object : TypeToken<HashMap<String?, String?>?>() {}.type
        return if (newsletterFaqUrl.isEmpty()) {
            emptyMap()
        } else {
            gson.fromJson<Map<String, String>>(newsletterFaqUrl, mapType)!!
        }
    }

    @Throws(JSONException::class)
    fun getGraphicKickersJson(isDarkMode: Boolean): JSONObject = if (isDarkMode) {
        JSONObject(config.getString("graphic_kickers_darkmode"))
    } else {
        JSONObject(config.getString("graphic_kickers"))
    }

    /**
     * runCatching turns every failure, whether malformed JSON, a missing "cross-linking" object,
     * an unknown id or a missing logo or color, into null. isDarkMode matters only when
     * BrandConfig.IS_EL_PAIS is true; other brands always read the light "graphic_kickers" key.
     * The pair holds logo first, then color.
     */
    fun getCrossLinking(id: String, isDarkMode: Boolean): Pair<String, String>? {
        return runCatching {
            val json = if (BrandConfig.IS_EL_PAIS) {
                getGraphicKickersJson(isDarkMode)
            } else {
                JSONObject(config.getString("graphic_kickers"))
            }
            val crossLinkingJson = json.getJSONObject("cross-linking")
            val crossLinkingNew = crossLinkingJson.getJSONObject(id)
            val logo = crossLinkingNew.getString("logo")
            val color = crossLinkingNew.getString("color")

            Pair(logo, color)
        }.getOrNull()
    }

    /**
     * Unlike getCrossLinking, the dark-mode choice applies to every brand; the pair holds logo,
     * then background, and any failure gives null.
     */
    fun getBrandedContent(brand: String, isDarkMode: Boolean): Pair<String, String>? {
        return runCatching {
            val json = getGraphicKickersJson(isDarkMode)
            val brandedContentJson = json.getJSONObject("branded-content")
            val brandedContentNew = brandedContentJson.getJSONObject(brand)
            val logo = brandedContentNew.getString("logo")
            val background = brandedContentNew.getString("background")

            Pair(logo, background)
        }.getOrNull()
    }

    /**
     * Any exception while reading or parsing gives an empty list instead of reaching the caller.
     */
    val configBlockedVersions: List<ConfigBlockedVersion>
        get() =
            try {
                val blockedVersion = config.getString("config_blocked_versions")
                val type = object : TypeToken<List<ConfigBlockedVersion?>?>() {}.type
                Gson().fromJson<List<ConfigBlockedVersion>>(blockedVersion, type)
            } catch (e: Exception) {
                emptyList()
            }

    /**
     * Same string-to-boolean rule as isFloatingButtonsActive: only "true" in any case counts as
     * active.
     */
    val isActiveMenuExpress: Boolean
        get() = config.getString("active_menu_express").toBoolean()

    /**
     * Parses "restricted_story_express" the same way getSubsDialogConfig does, with no empty
     * check.
     */
    val subscriptionExpressDialogLiterals: RestrictionStoryDTO?
        get() {
            val restrictedStoryExpress = config.getString("restricted_story_express")
            val restrictionStoryModel = object : TypeToken<RestrictionStoryDTO>() {}.type
            return GsonBuilder().create().fromJson(restrictedStoryExpress, restrictionStoryModel)
        }

    /**
     * Parsed without an empty check, although the declared type is non-null.
     */
    val carouselExpressTexts: ExpressTextsDto
        get() {
            val sponsorship = config.getString("carousel_express")
            return GsonBuilder().create().fromJson(sponsorship, ExpressTextsDto::class.java)
        }

    /**
     * Returned as the raw string with no parsing.
     */
    val crossStoreSubManagement: String
        get() = config.getString(
            "cross_store_sub_management"
        )

    // True when the configured value is not a number
    val isTestUpdate: Boolean
        get() = config.getString("test_update").toIntOrNull() == null

    /**
     * An empty value gives an empty map; otherwise the JSON object is parsed as a map from string
     * keys to SiteHeaderConfig.
     */
    val sectionHeaders: Map<String, SiteHeaderConfig>
        get() {
            val configString = config.getString("section_headers")
            val mapType = object : TypeToken<Map<String, SiteHeaderConfig>>() {}.type
            return if (configString.isEmpty()) {
                emptyMap()
            } else {
                GsonBuilder().registerTypeAdapter(PaywallModelDTO::class.java, PaywallModelDeserializer())
                    .create().fromJson(configString, mapType)
            }
        }

    val restrictedVideoInRestrictedNews: Boolean
        get() = config.getBoolean("restricted_video_in_restricted_news")

    val newsletterLink: String
        get() {
            return config.getString("newsletters_link")
        }

    val functionsMapping: EntitlementsModelDTO
        get() {
            val functionsMapping = config.getString("functions_mapping")
            return GsonBuilder().create().fromJson(functionsMapping, EntitlementsModelDTO::class.java)
        }

    val userAccessEnabled: Boolean
        get() = config.getBoolean("ui_user_access")

    val landingPremiumEnabled: Boolean
        get() = config.getBoolean("landing_premium_enabled")

    /**
     * Reads "disabled_subs_advice"; an empty value gives an empty map, and a value that parses to
     * null throws at the !!.
     */
    val subscriptionsDisabledAlertText: Map<String, String>
        get() {
            val subscriptionsDisabledAlertText = config.getString("disabled_subs_advice")
            return if (subscriptionsDisabledAlertText.isEmpty()) {
                emptyMap()
            } else {
                Gson().fromJson<Map<String, String>>(
                    subscriptionsDisabledAlertText,
                    object : TypeToken<HashMap<String, String>>() {}.type
                )!!
            }
        }

    /**
     * Example: {"test_name":"a","test_variant":"b"} gives ("a", "b"); malformed JSON or either
     * field missing gives null.
     */
    val testConfig: Pair<String, String>?
        get() = runCatching {
            with(JSONObject(config.getString("test_config"))) {
                Pair(getString("test_name"), getString("test_variant"))
            }
        }.getOrNull()

    val isSubscriptionsEnabled: Boolean
        get() = config.getBoolean("subscriptions_enabled")

    val isUiFontsizeAccess: Boolean
        get() = config.getBoolean("ui_fontsize_access")
}
