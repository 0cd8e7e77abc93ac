/*
 * Builds request bodies from the shared AccountManager configuration and sends them through the
 * inherited retrofitAPI, returning AuthResult values. Both calls derive a securityToken with
 * createTokenMd5 and the configured private token, so AccountManager.configuration must be set
 * before either runs. Any exception except cancellation becomes AuthResult.Error wrapping
 * UnknownError, so callers get failures as values rather than throws.
 */
package com.nordetor.prisauseraccountsdk.user_activation.data.sources

import com.nordetor.prisauseraccountsdk.common.data.adapters.getResult
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApiBase
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.extensions.toInt
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.concurrent.CancellationException

internal class UserActivationApiSource(
    baseUrl: String,
    nordetorApiToken: String,
    userAgent: String,
) : RestApiBase<ActivationUserEndpoint>(baseUrl, nordetorApiToken, userAgent) {

    /**
     * Gives RestApiBase the endpoint interface type that the retrofitAPI calls below go through.
     */
    override fun getApiEndpointClass(): Class<ActivationUserEndpoint> =
        ActivationUserEndpoint::class.java

    suspend fun sendActivationEmail(
        email: String,
        privacyPreferences: PrivacyPreferences?
    ): AuthResult<Unit> {
        return try {
            val body = AccountManager.configuration.let {
                // Each flag is null when privacyPreferences is null, and ProSerPayload then
                // receives null for titular, robinson and robinson3.
                val headline = privacyPreferences?.headline?.toInt()
                val robinson = privacyPreferences?.robinson?.toInt()
                val robinson3 = privacyPreferences?.robinson3?.toInt()
                // The securityToken is derived from the email together with the configured private
                // token.
                val md5 = email.createTokenMd5(
                    privateToken = it.securityPrivateToken
                )
                val proserPayload = ProSerPayload(
                    securityToken = md5,
                    portal = it.portal,
                    fieldToken = it.fieldToken,
                    versionApp = it.versionApp,
                    origin = "regwallandroid",
                    product = "REGCONTADORAPP",
                    email = email,
                    preferences = privacyPreferences?.formattedPreferences,
                    robinson = robinson,
                    robinson3 = robinson3,
                    titular = headline,
                    language = it.language
                )
                proserPayload
            }
            // Mapping the response into an AuthResult is left to getResult; this method adds only
            // the exception handling around it.
            val response = retrofitAPI.sendActivationEmail(body = body)
            return response.getResult(true)
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation keeps propagating instead of being reported as an
            // AuthResult.Error.
            if (e is CancellationException) throw e
            AuthResult.Error(
                error = UnknownError(e)
            )
        }
    }

    suspend fun activateUserEmail(
        e: String,
        c: String,
        k: String
    ): AuthResult<String> {
        return try {
            val body = AccountManager.configuration.let {
                // Here the securityToken is derived from e rather than from an email, with the
                // same private token.
                val md5 = e.createTokenMd5(
                    privateToken = it.securityPrivateToken
                )
                val proserPayload = ProSerPayload(
                    securityToken = md5,
                    fieldToken = "e",
                    e = e,
                    c = c,
                    k = k
                )
                proserPayload
            }
            val response = retrofitAPI.activateUserEmail(body = body)
            val result = response.proserOutput
                .proserEntity
                .output
            // A null output and a null id are both treated as a failed activation.
            val id = result?.id
            if (id == null) {
                // Thrown inside the try, so the catch below turns it into AuthResult.Error with
                // UnknownError, the same as network failures.
                throw Exception("Usuario no activado")
            }
            return AuthResult.Success(
                data = id
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AuthResult.Error(
                error = UnknownError(e)
            )
        }
    }

}
