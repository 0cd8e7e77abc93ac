/*
 * Suspend lookups against a remote user service, each wrapped in AuthResult: get an id from an
 * email, fetch a user by credentials, id or social-network token, and read access rights and user
 * type from an entitlements string.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements

interface RemoteUserResolver {

    suspend fun getArcIdByEmail(email: String): AuthResult<String>

    suspend fun getRemoteUserByEmail(email: String, password: String): AuthResult<User>

    suspend fun getUserById(userId: String): AuthResult<User>

    suspend fun getRemoteUserBySocialNetwork(email: String, socialNetworkUserId: String, socialNetworkId: String, socialNetworkToken: String): AuthResult<User>

    suspend fun getAccessRightsAndUserType(entitlements: String): AuthResult<UserEntitlements>

}
