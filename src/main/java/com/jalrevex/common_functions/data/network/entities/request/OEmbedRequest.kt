/*
 * Bundles a post URL, its social network and the theme choice for an oEmbed request.
 */
package com.jalrevex.common_functions.data.network.entities.request

data class OEmbedRequest(
    val url: String,
    val social: SocialEnum,
    val isDarkTheme: Boolean,
)
