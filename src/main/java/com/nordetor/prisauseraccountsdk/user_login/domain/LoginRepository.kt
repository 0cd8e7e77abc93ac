package com.nordetor.prisauseraccountsdk.user_login.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenBody
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenResponse

/**
 * Login and user-lookup calls. Each one suspends and wraps its outcome in AuthResult. Every
 * argument is a non-null String, so the type system won't catch a swapped argument. Names for the
 * same idea differ between methods: prod and product, version and versionApp. loginBySocialNetwork
 * takes no password. It relies on the social network user id, network id and token instead.
 * getUserById, getAccessRightsAndUserType and getArcIdByEmail take an explicit token, while both
 * login methods take a securityToken. refreshToken takes one TokenBody instead of separate fields.
 * RefreshSocialUserTokenUseCase fills portal and versionApp from AccountManager.configuration, so
 * its callers never pass them. The Get* use cases in this package call RemoteUserResolver rather
 * than this interface.
 */
interface LoginRepository {

    /**
     * Login user by email
     * @param email String
     * @param password password, String
     * @param origin origin of the request, String
     * @param securityToken security token, String
     * @param portal portal of the request, String
     * @param versionApp version of the app, String
     * @param product of the request, String
     * @param fieldToken field token, String
     * @return AuthResult<User> - User data user or account error
     * */
    suspend fun loginByEmail(
        email: String,
        password: String,
        origin: String,
        securityToken: String,
        portal: String,
        versionApp: String,
        product: String,
        fieldToken: String
    ): AuthResult<User>

    /**
     * Login with social network
     * @param email String
     * @param origin origin of the request, String
     * @param securityToken security token, String
     * @param portal portal of the request, String
     * @param versionApp version of the app, String
     * @param product of the request, String
     * @param fieldToken field token, String
     * @param socialNetworkUserId social network user id, String
     * @param socialNetworkId social network id, String
     * @param socialNetworkToken social network token, String
     * @return AuthResult<User> - User data if the login was successful or an error
     * */
    suspend fun loginBySocialNetwork(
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
    ): AuthResult<User>


    /**
     * Get user by userid
     * @param portal portal of the request, String
     * @param prod product of the request, String
     * @param origin origin of the request, String
     * @param fieldToken field token, String
     * @param token token, String
     * @param userid user id, String
     * @param version version of the app, String
     * @return AuthResult<User> - User data user or account error
     * */
    suspend fun getUserById(
        portal: String,
        prod: String,
        origin: String,
        fieldToken: String,
        token: String,
        userid: String,
        version: String
    ): AuthResult<User>

    /**
     * Refresh social token
     * @param portal portal of the request, String
     * @param socialNetworkId social network id, String
     * @param socialNetworkToken social network token, String
     * @param versionApp version of the app, String
     * @return AuthResult<SocialNetworkTokens> - SocialNetworkTokens data or account error
     * */
    suspend fun refreshSocialToken(
        portal: String,
        socialNetworkId: String,
        socialNetworkToken: String,
        versionApp: String
    ): AuthResult<SocialNetworkTokens>

    /**
     * Get access rights and user type
     * @param portal portal of the request, String
     * @param fieldToken field token, String
     * @param token token, String
     * @param entitlements entitlements, String
     * @param version version of the app, String
     * @return AuthResult<UserEntitlements> - UserEntitlements data or account error
     * */
    suspend fun getAccessRightsAndUserType(
        portal: String,
        fieldToken: String,
        token: String,
        entitlements: String,
        version: String
    ): AuthResult<UserEntitlements>

    /**
     * Get arc id by email
     * @param portal portal of the request, String
     * @param fieldToken field token, String
     * @param token token, String
     * @param email email, String
     * @param version version of the app, String
     * @return AuthResult<String> - String data or account error
     * */
    suspend fun getArcIdByEmail(
        portal: String,
        fieldToken: String,
        token: String,
        email: String,
        version: String
    ): AuthResult<String>

    /**
     * Refresh token
     * @param tokenBody TokenBody
     * @return AuthResult<TokenResponse> - TokenResponse data or account error
     * */
    suspend fun refreshToken(tokenBody: TokenBody): AuthResult<TokenResponse>
}
