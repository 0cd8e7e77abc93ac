package com.evsanor.dravino.android.reading.nativeflow.model

import android.os.Parcelable
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.utils.json.JsonHelper
import com.google.gson.JsonObject
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A section of the home feed, or a category opened from it. Types: 0 top stories, 4 readers'
 * choice, 6 a category (topic), 7 a monitor (id "monitor_<monitorId>"). A section that is not
 * displayable gets no header of its own; its title shows on the cards instead.
 */
@Parcelize
data class HomeFeedSection(
    val id: String,
    val type: Int,
    val name: String?,
    val title: String?,
    val locale: String?,
    val interestId: Int?,
    val isDisplayable: Boolean,
    /** The line under the title in the section header (HomeFeedSectionFlowObjectViewHolder). */
    val subTitle: String? = null
) : Parcelable {

    constructor(json: JsonObject) : this(
        JsonHelper.getAsStringIgnoreCase(json, "id") ?: "",
        JsonHelper.getAsIntIgnoreCase(json, "type"),
        JsonHelper.getAsStringIgnoreCase(json, "name"),
        JsonHelper.getAsStringIgnoreCase(json, "title") ?: JsonHelper.getAsStringIgnoreCase(json, "name"),
        JsonHelper.getAsStringIgnoreCase(json, "locale"),
        JsonHelper.getAsStringIgnoreCase(json, "interestId")?.toIntOrNull(),
        !json.has("displayable") || JsonHelper.getAsBooleanIgnoreCase(json, "displayable"),
        JsonHelper.getAsStringIgnoreCase(json, "subTitle")
    )

    /**
     * The block types of the composite layouts last built for this section, per screen
     * orientation (ArticleLayoutFactory), so the section opened on its own replays the same
     * layouts (FlowAdapter, ArticleLayoutFactory.restoreLayout). Not parcelled.
     */
    @IgnoredOnParcel
    private val cachedLayouts = HashMap<Int, List<Int>>()

    fun cacheLayout(orientation: Int, layout: List<ViewFlowBlock>) {
        cachedLayouts[orientation] = layout.mapNotNull { it.type }
    }

    fun getCachedLayout(orientation: Int): List<Int>? = cachedLayouts[orientation]

    /** The category of an article tag. */
    constructor(tag: Tag) : this(tag.id.toString(), TYPE_CATEGORY, tag.name, tag.name, null, tag.id, true)

    companion object {
        const val TYPE_TOP_STORIES = 0
        const val TYPE_CATEGORY = 6

        @JvmStatic
        fun topStoriesSection() = HomeFeedSection("topnews", TYPE_TOP_STORIES, "topnews", null, null, null, true)

        @JvmStatic
        fun defaultSection() = topStoriesSection()
    }
}
