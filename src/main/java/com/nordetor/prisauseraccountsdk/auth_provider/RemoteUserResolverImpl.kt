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
    private val accountManager by lazy { AccountManager }

    override suspend fun getAccessRightsAndUserType(entitlements: String): AuthResult<UserEntitlements> {
        return restApi.getAccessRightsAndUserType(
            cabecera = accountManager.configuration.portal,
            origen = "entitlements",
            auth = createTokenMd5(
                stringToHash = entitlements,
                salt = accountManager.configuration.securityPrivateToken
            ),
            id = entitlements,
            version = accountManager.configuration.versionApp
        )
    }

    override suspend fun getArcIdByEmail(email: String): AuthResult<String> {
        return restApi.getArcIdByEmail(
            cabecera = accountManager.configuration.portal,
            origen = "email",
            auth = createTokenMd5(
                stringToHash = email,
                salt = accountManager.configuration.securityPrivateToken
            ),
            id = email,
            version = accountManager.configuration.versionApp
        )
    }

    override suspend fun getRemoteUserByEmail(email: String, password: String): AuthResult<User> {
        // The password itself is never written to the log
        LibLog.v("Retrieve remote user data for email=$email, product=REGAPP, password=****")

        return restApi.loginByEmail(
            username = email,
            password = password,
            cabecera = AccountManager.configuration.cabecera,
            token = createTokenMd5(
                stringToHash = email,
                salt = accountManager.configuration.securityPrivateToken
            ),
            portal = accountManager.configuration.portal,
            sourceApp = accountManager.configuration.versionApp,
            origin = "REGAPP",
            appKey = accountManager.configuration.fieldToken
        )
    }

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

        return restApi.loginBySocialNetwork(
            username = email,
            password = "REGCONTADORAPP",
            token = createTokenMd5(
                stringToHash = email,
                salt = accountManager.configuration.securityPrivateToken
            ),
            portal = accountManager.configuration.portal,
            sourceApp = accountManager.configuration.versionApp,
            origin = "REGCONTADORAPP",
            appKey = accountManager.configuration.fieldToken,
            userId = socialNetworkUserId,
            type = socialNetworkId,
            name = socialNetworkToken
        ).also { authResult ->
            LibLog.v("Retrieve remote user data result: $authResult")
        }
    }

    override suspend fun getUserById(userId: String): AuthResult<User> {
        return restApi.getUserById(
            cabecera = accountManager.configuration.portal,
            origin = "REGAPP",
            appKey = accountManager.configuration.cabecera,
            origen = "userid",
            auth = createTokenMd5(
                stringToHash = userId,
                salt = accountManager.configuration.securityPrivateToken
            ),
            id = userId,
            version = accountManager.configuration.versionApp
        )
    }
}
