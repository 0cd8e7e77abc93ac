/*
 * Carries business settings from remote config. These include texts and URLs for legal terms,
 * sign-up, password recovery, leaving, subscription, profile and privacy, plus the settings
 * screens' legal and privacy links.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.jalrevex.jalrevex.data.dto.section.WebSectionDTO
import com.google.gson.annotations.SerializedName

/**
 * signWallLimit arrives as a string, so any numeric use needs a conversion. webSections is read
 * from the "fake_sections" key. commentsMaxChars caps the length of a comment.
 */
data class ConfigBusiness(
    @SerializedName("legal_summary")
    val legalSummary: String,
    @SerializedName("sign_up_ok")
    val signUpOk: String,
    @SerializedName("recover_pwd")
    val recoverPwd: String,
    @SerializedName("drop_out_url")
    val dropOutUrl: String,
    @SerializedName("subscription_url")
    val subscriptionUrl: String,
    @SerializedName("subscription_link")
    val subscribedLink: String,
    @SerializedName("profile_url")
    val profileUrl: String,
    @SerializedName("privacy")
    val privacy: String,
    @SerializedName("signwall_limit")
    val signWallLimit: String,
    @SerializedName("fake_sections")
    val webSections: List<WebSectionDTO>? = listOf(),
    @SerializedName("settings_legal")
    val settingsLegalConditionsUrl: String,
    @SerializedName("settings_privacy")
    val settingsPrivacyPolicyUrl: String,
    @SerializedName("comments_max_chars")
    val commentsMaxChars: Int
)
