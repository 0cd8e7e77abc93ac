/*
 * Serializable model carrying a user's type and access rights as strings.
 */
package com.nordetor.prisauseraccountsdk.common.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class UserEntitlements(
    val userType: String,
    val accessRights: String,
)
