/*
 * Lists the kinds of menu entry and the JSON name Gson maps to each, so that menu configuration
 * text decodes into these constants.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class MenuItemType {
    @SerializedName("home")
    HOME,
    @SerializedName("catalog")
    CATALOG,
    @SerializedName("library")
    LIBRARY,
    /**
     * The JSON name is plural but the constant is singular, so configuration text must say videos.
     */
    @SerializedName("videos")
    VIDEO,
    @SerializedName("bookmarks")
    BOOKMARKS,
    @SerializedName("order")
    ORDER,
    @SerializedName("account")
    ACCOUNT,
    @SerializedName("hotspot")
    HOTSPOT,
    @SerializedName("settings")
    SETTINGS,
    @SerializedName("about")
    ABOUT,
    @SerializedName("blog")
    BLOG,
    @SerializedName("help")
    HELP,
    @SerializedName("sendFeedback")
    SEND_FEEDBACK,
    @SerializedName("webView")
    WEBVIEW,
    @SerializedName("more")
    MORE,
    @SerializedName("customerSupport")
    CUSTOMER_SUPPORT
}
