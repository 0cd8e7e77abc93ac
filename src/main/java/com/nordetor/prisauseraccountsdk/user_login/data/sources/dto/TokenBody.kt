/*
 * Wraps a token for a request body; grantType stays "refresh-token" unless the caller passes
 * another value.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources.dto

data class TokenBody(
    val token: String,
    val grantType: String = "refresh-token"
)
