/*
 * Authentication levels that GalrerelAnalytic maps to Compass user types.
 */
package com.nordetor.sdkanalytics.model

enum class AuthType {
    UNKNOWN,
    ANONYMUS,
    LOGGED,
    SUBSCRIPTED,
    PREMIUM,
}
