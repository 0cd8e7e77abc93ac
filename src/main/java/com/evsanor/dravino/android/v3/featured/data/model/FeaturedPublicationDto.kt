/*
 * Gson reads a featured publication into this class through the SerializedName keys, and toEntity
 * maps it onto FeaturedContentEntity.Publication. The nested LatestIssueDto and PageDto mirror the
 * entity's LatestIssue and Page. toEntity copies the flat fields as they are and converts the
 * nested objects one level at a time.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import java.util.Date

/**
 * A featured publication as the featured-content service sends it. Every field is nullable, so a
 * missing key leaves null, and toEntity passes each one through.
 */
data class FeaturedPublicationDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("cid") val cid: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("displayNameLang") val displayNameLang: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("isSupplement") val isSupplement: Boolean?,
    @SerializedName("isFree") val isFree: Boolean?,
    @SerializedName("isSmart") val isSmart: Boolean?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("latestIssue") val latestIssue: LatestIssueDto?,
    @SerializedName("categories") val categories: List<Int>?,
    @SerializedName("countries") val countries: List<String>?
) {
    /**
     * The issue part of a publication. A missing firstPage leaves it null, and toEntity passes
     * that null on.
     */
    data class LatestIssueDto(
        @SerializedName("issueDate") val issueDate: Date?,
        @SerializedName("firstPage") val firstPage: PageDto?
    )

    /**
     * Width and height stay nullable here and in the entity's Page, with no default put in their
     * place.
     */
    data class PageDto(
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
    )

    /**
     * A null latestIssue stays null instead of becoming an empty LatestIssue. An issue with no
     * firstPage keeps its issueDate and gets a null Page.
     */
    fun toEntity(): FeaturedContentEntity.Publication = FeaturedContentEntity.Publication(
        id = id,
        cid = cid,
        type = type,
        displayName = displayName,
        displayNameLang = displayNameLang,
        slug = slug,
        language = language,
        isSupplement = isSupplement,
        isFree = isFree,
        isSmart = isSmart,
        rank = rank,
        latestIssue = latestIssue?.let { issue ->
            FeaturedContentEntity.Publication.LatestIssue(
                issueDate = issue.issueDate,
                firstPage = issue.firstPage?.let { FeaturedContentEntity.Publication.LatestIssue.Page(it.width, it.height) }
            )
        },
        categories = categories,
        countries = countries
    )
}
