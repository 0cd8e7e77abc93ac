/*
 * Pairs an access token with a nested body that describes a purchase to link to a user.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.request

import com.google.gson.annotations.SerializedName

data class LinkSubscriptionRequest (
    val accessToken: String,
    val body: LinkSubscriptionBody
) {
/**
 * Gson writes userUId under the key user_uuid, and site, origin and packageName keep fixed
 * defaults unless overridden.
 */
data class LinkSubscriptionBody(
        @SerializedName("user_uuid")
        val userUId: String,
        val sku: String,
        val purchaseToken: String,
        val site: String = "news-site",
        val origin: String = "google",
        val packageName: String = "com.example.newsapp",
        val appInfo: AppInfoRequest
        )
/**
 * Every field defaults to an empty string, so AppInfoRequest() needs no arguments.
 */
data class AppInfoRequest(
    val buildType: String = "",
    val targetEnvironment: String = "",
    val version: String = "",
    val buildNumber: String = ""
)
}
