/*
 * Holds one tab's remote configuration, mapped from JSON by Gson through the serialized names.
 * Equality and hashing cover all nine properties, so two configs match only when every field
 * matches.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class TabConfig(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("show")
    val show: Boolean,
    @SerializedName("section")
    val section: String,
    @SerializedName("context")
    val context: String,
    @SerializedName("rectAds")
    val rectAds: RectAdsView?,
    @SerializedName("elements")
    val elements: List<SectionsElement>?
) {
    /**
     * Checks each field in declaration order and stops at the first mismatch; takeIf returns the
     * value only when it differs, so the let block runs and returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is TabConfig)) {
            return false
        }

        val tabConfig = other

        id.takeIf { it != tabConfig.id }?.let {
            return false
        }
        title.takeIf { it != tabConfig.title }?.let {
            return false
        }
        url.takeIf { it != tabConfig.url }?.let {
            return false
        }
        order.takeIf { it != tabConfig.order }?.let {
            return false
        }
        show.takeIf { it != tabConfig.show }?.let {
            return false
        }
        section.takeIf { it != tabConfig.section }?.let {
            return false
        }
        context.takeIf { it != tabConfig.context }?.let {
            return false
        }
        // == treats two nulls as equal and otherwise uses the equals of RectAdsView and of the
        // list, and lists compare their elements in order.
        if (rectAds != tabConfig.rectAds) {
            return false
        }

        if (elements != tabConfig.elements) {
            return false
        }

        return true
    }

    /**
     * Uses the same fields as equals, so equal configs get equal hashes; a null rectAds or
     * elements adds 0, and show adds 1231 for true or 1237 for false.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + order
        result = 31 * result + show.hashCode()
        result = 31 * result + section.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + (rectAds?.hashCode() ?: 0)
        result = 31 * result + (elements?.hashCode() ?: 0)
        return result
    }
}
