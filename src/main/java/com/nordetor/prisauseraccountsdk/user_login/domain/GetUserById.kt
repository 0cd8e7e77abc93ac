/*
 * Lets callers invoke the instance like a function to fetch a User by id, delegating straight to
 * RemoteUserResolver.getUserById with no checks of its own.
 */
package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User

class GetUserById (
    private val remoteUserResolver: RemoteUserResolver
) {
    suspend operator fun invoke(userId: String): AuthResult<User>{
        return remoteUserResolver.getUserById(userId)
    }
}
