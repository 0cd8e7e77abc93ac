/*
 * Wraps RemoteUserResolver.getArcIdByEmail as a callable use case; the email passes through
 * unchanged and the resolver's AuthResult is returned directly.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult

class GetArcIdByEmail(
    private val remoteUserResolver: RemoteUserResolver
) {

    suspend operator fun invoke(email: String): AuthResult<String> {
        return remoteUserResolver.getArcIdByEmail(email)
    }
}
