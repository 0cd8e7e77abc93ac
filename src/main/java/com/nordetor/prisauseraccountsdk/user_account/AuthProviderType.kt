/*
 * Converts numeric provider identifiers into provider types, each holding a string value;
 * unmatched numbers fall back to UNKNOWN.
 */
package com.nordetor.prisauseraccountsdk.user_account

enum class AuthProviderType(val value: String) {
    CLASSIC("clasico"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    SMARTLOCK("smartlock"),
    UNKNOWN("unknown");

    companion object {
        fun fromIdentifier(identifier: Int): AuthProviderType {
            return when (identifier) {
                0 -> CLASSIC
                1 -> GOOGLE
                // Both 2 and 5 yield FACEBOOK.
                2, 5 -> FACEBOOK
                3,4 -> SMARTLOCK
                else -> UNKNOWN
            }
        }
    }
}
