/*
 * Holds per-edition settings that Gson parses and Room keeps in the EditionDetail table: section
 * groups, web sections, notifications, PDF info, ad blocks and account-related URL strings.
 */
package com.jalrevex.jalrevex.data.dto.edition

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.section.SectionGroupsDTO
import com.jalrevex.jalrevex.data.dto.section.WebSectionDTO
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = "EditionDetail"
)
/**
 * The id defaults to empty and is the primary key, so rows whose id was never set all share one
 * key. The JSON key fake_sections fills webSections, and subscription_link fills subscribedLink.
 */
data class EditionDetailDTO(
    @PrimaryKey var id: String = "",
    val ts: Long,
    val sections: List<SectionGroupsDTO>,
    @SerializedName("fake_sections")
    val webSections: List<WebSectionDTO>? = emptyList(),
    val notifications: NotificationInfoDTO,
    val pdf: List<PdfInfoDTO>,
    var url: String?,
    @SerializedName("article_ads")
    val articleAds: RectAdDTO,
    @SerializedName("tag_ads")
    val tagAds: RectAdDTO,
    val privacy: String,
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
    val profileUrl: String
)
