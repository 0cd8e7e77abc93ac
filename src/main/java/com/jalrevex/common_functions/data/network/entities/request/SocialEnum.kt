/*
 * Maps each supported social network to its site domain, post URL prefix and oEmbed endpoint,
 * which is split into a base URL and a path. Entries that omit the last two arguments use the path
 * "oembed" and carry no access token.
 */
package com.jalrevex.common_functions.data.network.entities.request

enum class SocialEnum(
    val media: String,
    val domainUrl: String,
    val oembedUrl: String,
    val oembedBaseUrl: String,
    val oembedPath: String? = "oembed",
    val accessToken: String? = null
) {
    TWITTER("twitter", "https://www.twitter.com/", "https://twitter.com/twitter/status/", "https://publish.twitter.com/"),
    FACEBOOK("facebook","https://www.facebook.com/", "https://www.facebook.com/", "https://graph.facebook.com/v17.0/", "oembed_post", "YOUR_APP_ID|YOUR_CLIENT_TOKEN"),
    INSTAGRAM("instagram", "https://www.instagram.com/", "https://www.instagram.com/p/", "https://graph.facebook.com/v17.0/", "instagram_oembed", "YOUR_APP_ID|YOUR_CLIENT_TOKEN"),
    TIKTOK("tiktok", "https://www.tiktok.com/", "https://www.tiktok.com/video/", "https://www.tiktok.com/"),
    /**
     * UNKNOWN leaves every URL field empty but still gets the default path.
     */
    UNKNOWN("", "", "", "")
}
