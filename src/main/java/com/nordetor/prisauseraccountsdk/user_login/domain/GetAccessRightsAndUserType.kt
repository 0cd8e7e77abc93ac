/*
 * Exposes RemoteUserResolver.getAccessRightsAndUserType as a use case that is called like a
 * function; the entitlements string goes through unchanged and the resolver's AuthResult is
 * returned as is.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements

class GetAccessRightsAndUserType(
    private val remoteUserResolver: RemoteUserResolver
) {
    suspend operator fun invoke(entitlements: String): AuthResult<UserEntitlements>{
        return remoteUserResolver.getAccessRightsAndUserType(entitlements)
    }
}
