/*
 * Implements the login repository contract as a thin pass-through: each of the seven methods
 * forwards its arguments, in the same order, to the matching LoginApiSource call and returns that
 * call's AuthResult untouched. No mapping, caching or retry happens here, so success and failure
 * handling, DTO conversion and any call order the login flow needs all live in the source and its
 * callers.
 */
package com.nordetor.prisauseraccountsdk.user_login.data

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements
import com.nordetor.prisauseraccountsdk.user_login.data.sources.LoginApiSource
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenBody
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenResponse
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import com.nordetor.prisauseraccountsdk.user_login.domain.SocialNetworkTokens

/**
 * The injected source is the only collaborator, so replacing it, for example with a fake in tests,
 * changes every result this class returns.
 */
internal class LoginRepositoryImpl(
    private val loginApiSource: LoginApiSource,
) : LoginRepository {

    /**
     * All eight arguments are strings passed by position, so reordering parameters here or in the
     * source still compiles but sends values to the wrong fields.
     */
    override suspend fun loginByEmail(
        email: String,
        password: String,
        origin: String,
        securityToken: String,
        portal: String,
        versionApp: String,
        product: String,
        fieldToken: String
    ): AuthResult<User> = loginApiSource.loginByEmail(
        email, password, origin, securityToken, portal, versionApp, product, fieldToken
    )

    /**
     * Takes the same values as loginByEmail minus the password, with the three social network
     * values appended last in the order the source expects.
     */
    override suspend fun loginBySocialNetwork(
        email: String,
        origin: String,
        securityToken: String,
        portal: String,
        versionApp: String,
        product: String,
        fieldToken: String,
        socialNetworkUserId: String,
        socialNetworkId: String,
        socialNetworkToken: String
    ): AuthResult<User> = loginApiSource.loginBySocialNetwork(
        email, origin, securityToken, portal, versionApp, product, fieldToken,
        socialNetworkUserId, socialNetworkId, socialNetworkToken
    )

    override suspend fun getAccessRightsAndUserType(
        portal: String,
        fieldToken: String,
        token: String,
        entitlements: String,
        version: String
    ): AuthResult<UserEntitlements> =
        loginApiSource.getAccessRightsAndUserType(portal, fieldToken, token, entitlements, version)

    override suspend fun getArcIdByEmail(
        portal: String,
        fieldToken: String,
        token: String,
        email: String,
        version: String
    ): AuthResult<String> =
        loginApiSource.getArcIdByEmail(portal, fieldToken, token, email, version)

    override suspend fun getUserById(
        portal: String,
        prod: String,
        origin: String,
        fieldToken: String,
        token: String,
        userid: String,
        version: String
    ): AuthResult<User> =
        loginApiSource.getUserById(portal, prod, origin, fieldToken, token, userid, version)

    override suspend fun refreshSocialToken(
        portal: String,
        socialNetworkId: String,
        socialNetworkToken: String,
        versionApp: String
    ): AuthResult<SocialNetworkTokens> = loginApiSource.refreshSocialToken(
        portal, socialNetworkId, socialNetworkToken, versionApp
    )

    /**
     * Unlike the other methods, this takes a prebuilt TokenBody and yields the raw TokenResponse
     * DTO rather than a domain model.
     */
    override suspend fun refreshToken(tokenBody: TokenBody): AuthResult<TokenResponse> =
        loginApiSource.refreshToken(tokenBody)
}
