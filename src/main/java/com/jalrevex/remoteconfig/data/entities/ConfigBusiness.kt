/*
 * Holds business-level remote settings mapped from JSON keys through Gson annotations: legal and
 * account texts, web URLs for subscription, profile, privacy and comment rules, a sign-wall limit,
 * web sections, a comment length cap and home refresh timing.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their JSON keys, such as fake_sections into webSections and
 * subscription_link into subscribedLink; signWallLimit stays a String, and only refreshTime is
 * nullable.
 */
data class ConfigBusiness(
    @SerializedName("legal_summary") val legalSummary: String,
    @SerializedName("sign_up_ok") val signUpOk: String,
    @SerializedName("recover_pwd") val recoverPwd: String,
    @SerializedName("drop_out_url") val dropOutUrl: String,
    @SerializedName("subscription_url") val subscriptionUrl: String,
    @SerializedName("subscription_link") val subscribedLink: String,
    @SerializedName("profile_url") val profileUrl: String,
    @SerializedName("privacy") val privacy: String,
    @SerializedName("signwall_limit") val signWallLimit: String,
    @SerializedName("fake_sections") val webSections: List<WebSection> = emptyList(),
    @SerializedName("settings_legal") val settingsLegalConditionsUrl: String,
    @SerializedName("settings_privacy") val settingsPrivacyPolicyUrl: String,
    @SerializedName("comments_rules") val commentRulesUrl: String,
    @SerializedName("activity") val activityUrl: String = "https://plus.news.example/perfil/actividad/",
    @SerializedName("comments_max_chars") val commentsMaxChars: Int,
    @SerializedName("home_refresh_time") val refreshTime: Int?
)
