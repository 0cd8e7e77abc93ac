/*
 * Identifies a user. isAuth is true only for the LOGGED, SUBSCRIPTED and PREMIUM types.
 */
package com.nordetor.sdkanalytics.model

/**
 * Class to update/identify users
 */
data class AuthenticationInfo(
    val userID: String,
    val authType: AuthType,
) {
    val isAuth
        get() = authType == AuthType.LOGGED || authType == AuthType.SUBSCRIPTED || authType == AuthType.PREMIUM
}
