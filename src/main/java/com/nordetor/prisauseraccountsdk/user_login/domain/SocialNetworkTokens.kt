/*
 * Mutable result of refreshSocialToken: arc id plus access and refresh tokens.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

data class SocialNetworkTokens(
    var arcId: String,
    var accessToken: String,
    var refreshToken: String
)
