/*
 * Carries the uuid and access token returned by LoginRepository.refreshToken.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

data class TokenResponse(
    val uuid: String,
    val accessToken:String
)
