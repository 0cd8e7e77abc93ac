/*
 * Holds one section's configuration as read by Gson. Each var maps to the JSON key in its
 * SerializedName, and a key missing from the JSON keeps the Kotlin default shown. title_res_key is
 * read from "title_loc_key", so renaming the property leaves the wire key unchanged.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can use it, which
 * is how missing keys keep these defaults instead of null or zero.
 */
data class Section(
    @SerializedName("type") var type: Type = Type.All,
    @SerializedName("mode") var mode: Mode = Mode.List,
    @SerializedName("sort") var sort: Sort = Sort.Rate,
    @SerializedName("show_title") var show_title: Boolean = true,
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_loc_key") var title_res_key: String? = null,
    @SerializedName("see_all") var seeAll: Boolean = true,
    @SerializedName("cid") var cidFilter: CidFilter? = null,
    @SerializedName("is_combined") var isCombined: Boolean = false,
    @SerializedName("new") var new: Boolean = false,
    @SerializedName("standout") var standout: Boolean = false,
    @SerializedName("promote_locals") var promoteLocals: Boolean = false,
    @SerializedName("sub_config") var subConfig: SubConfig? = null,
    @SerializedName("all_section_first") var allSectionFirst: Boolean = false,
    @SerializedName("same_account_only") var sameAccountOnly: Boolean = false,
    @SerializedName("support_days_filter") var supportDaysFilter: Boolean = false,
    @SerializedName("show_more") var showMore: Boolean = true,
)
