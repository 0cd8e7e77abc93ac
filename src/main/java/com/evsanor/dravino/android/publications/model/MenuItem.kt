/*
 * Describes one menu entry as read by Gson. Every field may be missing, so all are nullable except
 * isFolded, which defaults to false.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key localizedKey fills title, and iconName fills icon.
 */
data class MenuItem(
        @SerializedName("type")
        var type: MenuItemType? = null,

        @SerializedName("localizedKey")
        var title: String? = null,

        @SerializedName("iconName")
        var icon: String? = null,

        @SerializedName("url")
        var url: String? = null,

        @SerializedName("isFolded")
        var isFolded: Boolean = false
)
