/*
 * Fetches entitlements, ARC ids and user records through LoginRepository. Each method reads the
 * portal, app version and private token from the AccountManager configuration at call time. It
 * derives a request token from the identifying value with createTokenMd5, forwards everything to
 * the matching repository call and returns that AuthResult unchanged. Nothing is cached, so
 * configuration changes apply to the next call.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements
import com.nordetor.prisauseraccountsdk.common.logs.LibLog
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository

class RemoteUserResolverImpl(
    private val restApi: LoginRepository
) : RemoteUserResolver {
    /**
     * Only resolves the AccountManager singleton; configuration is still read on every call, not
     * captured here.
     */
    private val accountManager by lazy { AccountManager }

    /**
     * The token is built from the entitlements string itself, and fieldToken "entitlements" names
     * that source value.
     */
    override suspend fun getAccessRightsAndUserType(entitlements: String): AuthResult<UserEntitlements> {
        return restApi.getAccessRightsAndUserType(
            portal = accountManager.configuration.portal,
            fieldToken = "entitlements",
            token = entitlements.createTokenMd5(accountManager.configuration.securityPrivateToken),
            entitlements = entitlements,
            version = accountManager.configuration.versionApp
        )
    }

    /**
     * Same pattern as above, with the email as both token source and the field named by fieldToken
     * "email".
     */
    override suspend fun getArcIdByEmail(email: String): AuthResult<String> {
        return restApi.getArcIdByEmail(
            portal = accountManager.configuration.portal,
            fieldToken = "email",
            token = email.createTokenMd5(accountManager.configuration.securityPrivateToken),
            email = email,
            version = accountManager.configuration.versionApp
        )
    }

    /**
     * Unlike the lookups, product comes from configuration.cabecera, origin is fixed to "REGAPP"
     * and fieldToken comes from configuration, while the token is still derived from the email.
     */
    override suspend fun getRemoteUserByEmail(email: String, password: String): AuthResult<User> {
        // The password itself is never written to the log
        LibLog.v("Retrieve remote user data for email=$email, product=REGAPP, password=****")

        return restApi.loginByEmail(
            email = email,
            password = password,
            product = AccountManager.configuration.cabecera,
            securityToken = email.createTokenMd5(accountManager.configuration.securityPrivateToken),
            portal = accountManager.configuration.portal,
            versionApp = accountManager.configuration.versionApp,
            origin = "REGAPP",
            fieldToken = accountManager.configuration.fieldToken
        )
    }

    /**
     * Both product and origin are fixed to "REGCONTADORAPP"; the social network token is forwarded
     * as given.
     */
    override suspend fun getRemoteUserBySocialNetwork(
        email: String,
        socialNetworkUserId: String,
        socialNetworkId: String,
        socialNetworkToken: String
    ): AuthResult<User> {
        // The social network token itself is never written to the log
        LibLog.v(
            "Retrieve remote user data for email=$email, " +
                "product=REGCONTADORAPP, socialNetworkUserId=$socialNetworkUserId, " +
                "socialNetworkId=$socialNetworkId and socialNetworkToken=****"
        )

        // The also block logs the result without altering it, so callers receive exactly what the
        // repository returned.
        return restApi.loginBySocialNetwork(
            email = email,
            product = "REGCONTADORAPP",
            securityToken = email.createTokenMd5(accountManager.configuration.securityPrivateToken),
            portal = accountManager.configuration.portal,
            versionApp = accountManager.configuration.versionApp,
            origin = "REGCONTADORAPP",
            fieldToken = accountManager.configuration.fieldToken,
            socialNetworkUserId = socialNetworkUserId,
            socialNetworkId = socialNetworkId,
            socialNetworkToken = socialNetworkToken
        ).also { authResult ->
            LibLog.v("Retrieve remote user data result: $authResult")
        }
    }

    /**
     * The token is derived from the user id under fieldToken "userid"; origin is "REGAPP" and prod
     * comes from configuration.cabecera.
     */
    override suspend fun getUserById(userId: String): AuthResult<User> {
        return restApi.getUserById(
            portal = accountManager.configuration.portal,
            origin = "REGAPP",
            prod = accountManager.configuration.cabecera,
            fieldToken = "userid",
            token = userId.createTokenMd5(accountManager.configuration.securityPrivateToken),
            userid = userId,
            version = accountManager.configuration.versionApp
        )
    }
}
