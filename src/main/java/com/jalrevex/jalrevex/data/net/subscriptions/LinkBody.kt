/*
 * Request body for linking a purchase token and SKU to a user on a site, with origin defaulting to
 * "google".
 */
package com.jalrevex.jalrevex.data.net.subscriptions

data class LinkBody(
        val user_uuid: String,
        val sku : String,
        val purchaseToken : String,
        val site: String,
        val origin : String = "google",
        val packageName: String,
        val appInfo : AppInfo = AppInfo()
) {
        /**
         * Every field defaults to empty and is mutable, so callers can fill it after construction.
         */
        data class AppInfo (
                var buildType : String = "",
                var targetEnvironment: String = "",
                var version: String = "",
                var buildNumber: String = ""
        )
}
