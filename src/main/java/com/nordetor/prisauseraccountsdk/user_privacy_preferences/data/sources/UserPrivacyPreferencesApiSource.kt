/*
 * Fetches the user's privacy preferences from the REST service. It builds a ProSerPayload from
 * AccountManager's configuration, posts it through the retrofitAPI inherited from RestApiBase, and
 * turns the response into an AuthResult with getResult.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources

import com.nordetor.prisauseraccountsdk.common.data.adapters.getResult
import com.nordetor.prisauseraccountsdk.common.data.restapi.RestApiBase
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.createTokenMd5
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_login.data.sources.dto.ProSerPayload
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

internal class UserPrivacyPreferencesApiSource(
    baseUrl: String,
    nordetorApiToken: String,
    userAgent: String,
) : RestApiBase<UserPrivacyPreferencesEndpoint>(baseUrl, nordetorApiToken, userAgent) {
    /**
     * Gives RestApiBase the endpoint interface class, the same type it is parameterised with.
     */
    override fun getApiEndpointClass() = UserPrivacyPreferencesEndpoint::class.java

    suspend fun getUserPrivacyPreferences(): AuthResult<PrivacyPreferences> {
        val api = retrofitAPI
        // The first argument is createTokenMd5 applied to the portal with securityPrivateToken.
        // The portal value fills both the second argument and portalValue, and the other literal
        // strings are sent unchanged.
        val payload = AccountManager.run {
            ProSerPayload(
                configuration.portal.createTokenMd5(configuration.securityPrivateToken),
                configuration.portal,
                "portal",
                configuration.versionApp,
                "regwallandroid",
                "REGCONTADORAPP",
                portalValue = configuration.portal,
            )
        }
        return api.getUserPrivacyPreferences(
            body = payload
        ).getResult()
    }
}
