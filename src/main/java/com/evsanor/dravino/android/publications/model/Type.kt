/*
 * Enumerates the kinds of section that Section.type can name. Gson maps each constant to the JSON
 * string in its SerializedName, not to the constant's own name.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("all")
    All,
    @SerializedName("today_editions")
    TodayEditions,
    @SerializedName("co_branding_banner")
    CoBrandingBanner,
    @SerializedName("recommended")
    Recommended,
    /**
     * The JSON string "filter" selects CommonFilterButtons, so the name and the wire string differ
     * here.
     */
    @SerializedName("filter")
    CommonFilterButtons,
    @SerializedName("categories")
    Categories,
    @SerializedName("category_buttons")
    CategoryButtons,
    /**
     * "favorites" maps to MyPublications and "downloaded" to MyDownloaded; renaming a constant
     * keeps the JSON string it accepts.
     */
    @SerializedName("favorites")
    MyPublications,
    @SerializedName("downloaded")
    MyDownloaded,
    @SerializedName("latest_issues")
    LatestIssues,
    @SerializedName("linked_services")
    LinkedServices,
    @SerializedName("recently_read")
    RecentlyRead,
    @SerializedName("top_magazines")
    TopMagazines,
    @SerializedName("top_newspapers")
    TopNewspapers,
    @SerializedName("books")
    Books,
    @SerializedName("hotspot")
    HotSpot,
    @SerializedName("puzzles")
    Puzzles,
    @SerializedName("video")
    Video
}
