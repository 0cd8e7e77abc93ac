/*
 * Wraps the login endpoints reached through the inherited retrofitAPI object and turns each
 * response into an AuthResult. Each suspend method builds a ProSerPayload from its arguments,
 * calls one endpoint method, then maps the reply either through the shared getResult adapter or by
 * scanning the raw result list itself. Any exception becomes an UnknownError, except
 * CancellationException, which is rethrown so coroutine cancellation still propagates.
 * loginBySocialNetwork calls refreshSocialToken after a successful login and copies the returned
 * arc tokens onto the user.
 */
package com.nordetor.prisauseraccountsdk.user_login.data.sources

import com.nordetor.prisauseraccountsdk.common.data.adapters.getResult
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApiBase
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserNotActivated
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenBody
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.TokenResponse
import com.nordetor.prisauseraccountsdk.user_login.domain.SocialNetworkTokens
import java.util.concurrent.CancellationException

/**
 * The constructor arguments are only handed to RestApiBase; this class keeps no state of its own
 * and reads its endpoint from the inherited retrofitAPI.
 */
internal class LoginApiSource(
    baseUrl: String,
    nordetorApiToken: String,
    userAgent: String,
      ) : RestApiBase<LoginEndPoint>(baseUrl, nordetorApiToken, userAgent) {

    /**
     * Supplies the class matching the LoginEndPoint type parameter given to RestApiBase.
     */
    override fun getApiEndpointClass(): Class<LoginEndPoint> = LoginEndPoint::class.java

    /**
     * A null body is not treated as success: it becomes an UnknownError with a fixed message, and
     * only a non-null TokenResponse is wrapped in Success.
     */
    suspend fun refreshToken(tokenBody: TokenBody): AuthResult<TokenResponse> {
        return try {
            val endpoint = retrofitAPI
            val response: TokenResponse? = endpoint.getLoggedUserAccessToken(tokenBody)
            response?.let { AuthResult.Success(it) }
                ?: AuthResult.Error(UnknownError(Exception("Error refreshing token")))
        } catch (e: Exception) {
            // Rethrown rather than wrapped, since turning a coroutine's cancellation into an
            // ordinary AuthResult.Error would hide the cancellation from the caller.
            if (e is CancellationException) throw e
            return AuthResult.Error(UnknownError(e))
        }
    }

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
    ): AuthResult<User> {
        return try {
            val endpoint = retrofitAPI
            val response = endpoint.loginBySocialNetwork(
                body = ProSerPayload(
                    securityToken = securityToken,
                    portal = portal,
                    fieldToken = fieldToken,
                    versionApp = versionApp,
                    origin = origin,
                    product = product,
                    email = email,
                    snUserId = socialNetworkUserId,
                    snToken = socialNetworkToken,
                    snId = socialNetworkId
                )
            )
            // The shared adapter decides success or error from the response, including whether the
            // account is UserNotActivated.
            val result: AuthResult<User> = response.getResult()

            // Errors return before the token refresh below, so a failed login never triggers
            // refreshSocialToken.
            if (result is AuthResult.Error) {
                // The adapter's UserNotActivated is replaced by one built with the email that was
                // tried; every other error passes through unchanged.
                if (result.error is UserNotActivated) {
                    return AuthResult.Error(UserNotActivated(email))
                }
                return result
            }
            // The social token and network id sent by the caller are stored on the user. If the
            // success carries no user, user stays null and the user!! at the end throws, which the
            // catch below turns into UnknownError.
            var user = result.getResult()?.copy(
                snToken = socialNetworkToken,
                snId = socialNetworkId,
            )
            // Uses the same portal and app version as the login call; it runs only after the login
            // itself has succeeded.
            val tokensResult = refreshSocialToken(portal, socialNetworkId, socialNetworkToken, versionApp)
            // Arc fields are copied only when the refresh succeeded and returned tokens; otherwise
            // the user keeps whatever arc values the login response gave.
            if (tokensResult is AuthResult.Success && tokensResult.getResult() != null) {
                val tokens = tokensResult.getResult()!!
                user = user?.copy(
                    arcId = tokens.arcId,
                    arcAccessToken = tokens.accessToken,
                    arcRefreshToken = tokens.refreshToken,
                )
            }
            // A failed refresh is only logged. The login is still returned as Success, just
            // without fresh arc tokens.
            if (tokensResult is AuthResult.Error) {
                val msg = "Consulta para obtener AcrRefreshToken, ArcId y ArcAccessToken erronea: ${tokensResult.error}"
                Loggers.onLoginError(Exception(msg))
            }
            AuthResult.Success(user!!)

        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AuthResult.Error(UnknownError(e))
        }
    }

    /**
     * The token argument becomes the payload's securityToken. The adapter's result is returned as
     * is, with no UserNotActivated remapping.
     */
    suspend fun getUserById(
        portal: String,
        prod: String,
        origin: String,
        fieldToken: String,
        token: String,
        userid: String,
        version: String
    ): AuthResult<User> {
        return try {
            val endpoint = retrofitAPI
            val response = endpoint.getUserById(
                body = ProSerPayload(
                    securityToken = token,
                    portal = portal,
                    fieldToken = fieldToken,
                    versionApp = version,
                    product = prod,
                    origin = origin,
                    userId = userid,
                )
            )
            response.getResult()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AuthResult.Error(UnknownError(e))
        }
    }

    suspend fun getArcIdByEmail(
        portal: String,
        fieldToken: String,
        token: String,
        email: String,
        version: String
    ): AuthResult<String> {
        return try {
            val endpoint = retrofitAPI
            val response = endpoint.getArcIdByEmail(
                body = ProSerPayload(
                    securityToken = token,
                    portal = portal,
                    fieldToken = fieldToken,
                    versionApp = version,
                    email = email,
                )
            )

            // Success needs some entry whose string form, lowercased, equals "ok", so "OK" or "Ok"
            // both pass. The id is then taken from the first entry whose text contains the email.
            if (response.proserOutput.proserEntity.result.any { it.toString().lowercase() == "ok" }) {
                val result = response.proserOutput.proserEntity.result.firstOrNull {
                    it.toString().contains(email)
                }

                return if (result != null){
                    // The id is the part of the entry before the first "|"
                    val data = runCatching {
                        result.toString().run {
                            substring(0, indexOf("|"))
                        }
                    }
                    data.fold({AuthResult.Success(it)},{ AuthResult.Error(UnknownError(it))})
                }else
                    AuthResult.Error(UnknownError("Error"))

            }else{
                AuthResult.Error(UnknownError("Error"))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AuthResult.Error(UnknownError(e))
        }
    }

    suspend fun getAccessRightsAndUserType(
        portal: String,
        fieldToken: String,
        token: String,
        entitlements: String,
        version: String
    ): AuthResult<UserEntitlements> {
        return try {
            val endpoint = retrofitAPI
            val response = endpoint.getAccessRightsAndUserType(
                body = ProSerPayload(
                    securityToken = token,
                    portal = portal,
                    fieldToken = fieldToken,
                    versionApp = version,
                    entitlements = entitlements,
                )
            )

            // Same "ok" check as getArcIdByEmail. The data must then sit at index 2 as a Map, so a
            // list with fewer than three entries or a non-map there gives null data.
            return if (response.proserOutput.proserEntity.result.any { it.toString().lowercase() == "ok" }) {
                // The entitlements map is the third entry of the result
                val data = response.proserOutput.proserEntity.result.getOrNull(2) as? Map<*, *>
                // Both keys must be present and non-null, or the chain below falls through to the
                // Error; each value is converted with toString.
                val userType = data?.get("userType")?.toString()
                val accessRights = data?.get("accessRights")?.toString()
                userType?.let { type ->
                    accessRights?.let { rights ->
                        AuthResult.Success(UserEntitlements(type, rights))
                    }
                }
                    ?: AuthResult.Error(UnknownError("Error getting access rights and user type"))
            }else{
                AuthResult.Error(UnknownError("Error getting access rights and user type"))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AuthResult.Error(UnknownError(e))
        }
    }

    /**
     * Same flow as the social login up to the adapter result, but with no token refresh
     * afterwards. Only UserNotActivated is rebuilt with the email; any other result is returned as
     * the adapter made it.
     */
    suspend fun loginByEmail(
        email:String,
        password:String,
        origin: String,
        securityToken: String,
        portal: String,
        versionApp: String,
        product: String,
        fieldToken: String
    ): AuthResult<User>{
        return try {
            val endpoint = retrofitAPI
            val response = endpoint.loginByEmail(
                body = ProSerPayload(
                    securityToken = securityToken,
                    portal = portal,
                    fieldToken = fieldToken,
                    versionApp = versionApp,
                    origin = origin,
                    product = product,
                    email = email,
                    password = password
                )
            )

            val result: AuthResult<User> = response.getResult()
            if (result is AuthResult.Error){
                if (result.error is UserNotActivated){
                    return AuthResult.Error(UserNotActivated(email))
                }
            }
            result
        }catch (e:Exception){
            if (e is CancellationException) throw e
            AuthResult.Error(UnknownError(e))
        }
    }

    /**
     * The security token is not passed in; it is computed by createTokenMd5 from the social token
     * and the configured securityPrivateToken. fieldToken is fixed to "sntoken".
     */
    suspend fun refreshSocialToken(
        portal: String,
        socialNetworkId: String,
        socialNetworkToken: String,
        versionApp: String
    ): AuthResult<SocialNetworkTokens> {
        return try {
            val endpoint = retrofitAPI
            val response = endpoint.getSocialUserAccessToken(
                body = ProSerPayload(
                    securityToken = socialNetworkToken.createTokenMd5(AccountManager.configuration.securityPrivateToken),
                    portal = portal,
                    fieldToken = "sntoken",
                    versionApp = versionApp,
                    snToken = socialNetworkToken,
                    snId = socialNetworkId
                )
            )
            val resultData: AuthResult<SocialNetworkTokens> = response.getResult()
            when (resultData) {
                is AuthResult.Error -> {
                    // Any error is rewrapped as an UnknownError whose message embeds the original
                    // error, so callers cannot match on the original error type.
                    AuthResult.Error(UnknownError(Exception("Error refreshing social token: ${resultData.error}")))
                }
                else -> {
                    resultData
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AuthResult.Error(UnknownError(e))
        }
    }

}
