/*
 * Shared auth constants: a user-cancellation code and two product identifier strings.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

object Constants {
    const val ACCOUNT_CANCELLED_BY_USER = 144877.0
    const val LOCAL_PRODUCT: String = "REGAPP"
    const val SOCIAL_PRODUCT: String = "REGCONTADORAPP"
}
