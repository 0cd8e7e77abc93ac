/*
 * Recovers from auth failures on OkHttp calls before the caller sees a response. intercept sends
 * the request once; on 400, 401 or 403, onAuthFailed compares the token the request carried with
 * the token saved in AuthCredentialsManager. It then either refreshes the token (with the refresh
 * token, or through the social network when snId is set) or just repeats the request with the
 * newer saved token. A refresh either stores new tokens and resends the request, forces a logout,
 * or yields a local 500. Progress is traced to the shared SubscriptionLogger singleton.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import android.util.Log
import com.jalrevex.jalrevex.data.net.restapi.RestApiImpl
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * If any request returns invalid authentication, it checks if the
 * saved access token was renewed, else it renews itself and repeat the request.
 */
class AuthRefreshTokenInterceptor(
        var authCredentialsManager: AuthCredentialsManager?
) : Interceptor {

    companion object {
        private const val AUTH_HEADER = "Authorization"

        /**
         * Header name that carries the raw token, with no Bearer prefix, used only for the
         * subscriptions-api.example host.
         */
        private const val TOKEN_HEADER = "tokenHeader"

        private const val TAG = "SUBS_AUTH_REFRESH"
    }

    // region Request interception
    @Synchronized
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Because intercept is @Synchronized, concurrent failing requests refresh one at a time,
        // so a later request finds the token already renewed by an earlier one.
        val originalRequest = chain.request()
        val originalResponse = chain.proceed(originalRequest)
        val nextResponse = when (originalResponse.code) {
            // A 400 is treated like 401 and 403 as an auth failure; every other code, including
            // 5xx, passes through unchanged.
            400, 401, 403 -> {
                onAuthFailed(originalResponse, originalRequest, chain)
            }

            else -> {
                Log.d(TAG, "Request successful: " + originalRequest.url)
                // A null token, which only the subscriptions host can produce when tokenHeader is
                // absent, is recorded as "unknown".
                SubscriptionLogger.getInstance().successfulToken = getTokenFromHeaderRequest(originalRequest) ?: "unknown"
                originalResponse
            }
        }
        // A null from onAuthFailed (no saved token, or forced logout) falls back to the original
        // response's status and headers with an empty body, as its own body is already closed.
        return nextResponse ?: originalResponse.newBuilder().body("".toResponseBody(null)).build()
    }

    /**
     * For the subscriptions host this returns the raw tokenHeader value; otherwise it returns the
     * Authorization value without "Bearer", trimmed, so "Bearer abc" gives "abc" and a missing
     * header gives "".
     */
    private fun getTokenFromHeaderRequest(originalRequest: Request): String? {
        val host = originalRequest.url.host
        return if (host == "subscriptions-api.example") {
            originalRequest.header(TOKEN_HEADER)
        } else {
            val authHeader = originalRequest.header(AUTH_HEADER)
            authHeader?.removePrefix("Bearer")?.trim() ?: ""
        }
    }

    private fun onAuthFailed(initialResponse: Response, originalRequest: Request, chain: Interceptor.Chain): Response? {
        Log.d(TAG, "Request auth failed: " + originalRequest.url)
        val tokenFromHeader: String? = getTokenFromHeaderRequest(originalRequest)
        // Without a credentials manager nothing can be refreshed, so the failed response is
        // returned as is, still open.
        val authCredentialsManager = authCredentialsManager ?: run {
            Log.d(TAG, "Token provider is null")
            return initialResponse
        }
        val currentAccessTokenSaved = authCredentialsManager.accessToken
        // Null and empty count as equal. Sent "abc" and saved "abc" means no one has refreshed the
        // token yet, so a refresh starts; a saved "xyz" means another call already renewed it, so
        // the request is only repeated.
        return if ((currentAccessTokenSaved ?: "") == (tokenFromHeader ?: "")) {
            SubscriptionLogger.getInstance().appendTrace("Refresh token needed for $tokenFromHeader")
            initialResponse.close()
            val socialId = this.authCredentialsManager?.snId
            // A non-empty snId selects the social network refresh.
            if (socialId.isNullOrEmpty()) {
                askForNewAccessToken(originalRequest, chain)
            } else {
                askForNewSocialAccessToken(originalRequest, chain)
            }
        } else {
            initialResponse.close()
            repeatRequestWithNewAccessToken(originalRequest, chain)
        }
    }
    // endregion

    // region Refresh access token
    private fun askForNewAccessToken(
            originalRequest: Request,
            chain: Interceptor.Chain
    ): Response? {
        Log.d(TAG, "Renew access token with refresh token")
        val refreshToken = authCredentialsManager?.refreshToken.orEmpty()
        val refreshTokenBody = TokenBody(refreshToken)
        // runBlocking holds this thread, and with it the intercept lock, until the refresh reply
        // arrives.
        val refreshTokenResponse = runBlocking {
            ArcTokenRefreshApi().retrofit().refreshToken(refreshTokenBody).execute()
        }
        SubscriptionLogger.getInstance().appendTrace("Ask for new access token: $refreshTokenBody")
        SubscriptionLogger.getInstance().refreshToken = refreshTokenBody.token
        val responseAccessToken: Response? = when (refreshTokenResponse.code()) {
            200 -> {
                val body = refreshTokenResponse.body()
                // If the 200 body has no accessToken, the let is skipped and the branch yields
                // null, so intercept falls back to the original response.
                body?.accessToken?.let {
                    Log.d(TAG, "New access token!")
                    authCredentialsManager?.accessToken = it
                    return repeatRequestWithNewAccessToken(originalRequest, chain)
                }
            }
            // A rejected refresh forces a logout; forceLogOut returns null, which also reaches
            // intercept's fallback.
            401, 403 -> {
                forceLogOut(refreshTokenResponse.code())
            }
            else -> {
                // Any other refresh failure becomes a local 500 instead of the original auth
                // error.
                genericErrorResponse(originalRequest)
            }
        }
        return responseAccessToken
    }

    private fun askForNewSocialAccessToken(
            originalRequest: Request,
            chain: Interceptor.Chain
    ): Response? {
        Log.d(TAG, "Renew access token with refresh token for social network")
        val getTokenResponse = runBlocking {
            val token = authCredentialsManager?.snToken ?: ""
            val socialNetworkId = authCredentialsManager?.snId ?: ""
            SubscriptionLogger.getInstance().appendTrace("Ask for new social token $token")
            RestApiImpl().getUserAccessToken(token, socialNetworkId).execute()
        }
        return when {
            getTokenResponse.code() == 200 -> {
                val resultSocialAccessToken = getTokenResponse.body()?.proserOutput?.proserEntity?.result
                val socialAccessTokenDTO = getTokenResponse.body()?.proserOutput?.proserEntity?.output
                // Success needs the first result entry to be "ok" and a non-null output; only then
                // are accessToken, arcId and refreshToken replaced together.
                val hasToken = resultSocialAccessToken?.firstOrNull() == "ok" && socialAccessTokenDTO != null
                if (hasToken) {
                    Log.d(TAG, "Renew accessToken for social network")
                    authCredentialsManager?.accessToken = socialAccessTokenDTO?.accessToken
                    authCredentialsManager?.arcId = socialAccessTokenDTO?.arcId
                    authCredentialsManager?.refreshToken = socialAccessTokenDTO?.refreshToken
                    return repeatRequestWithNewAccessToken(originalRequest, chain)
                } else {
                    Log.d(TAG, "Invalid social token")
                    // After starting a silent sign-in, the request is still repeated with whatever
                    // token is currently saved.
                    silentLogInt()
                    return repeatRequestWithNewAccessToken(originalRequest, chain)
                }
            }
            getTokenResponse.code() == 401 || getTokenResponse.code() == 403 -> {
                Log.d(TAG, "Error trying to get the accessToken")
                forceLogOut(getTokenResponse.code())
            }
            else -> {
                genericErrorResponse(originalRequest)
            }
        }
    }

    private fun repeatRequestWithNewAccessToken(originalRequest: Request, chain: Interceptor.Chain): Response? {
        Log.d(TAG, "Access token already renewed, try again")
        val currentAccessTokenSaved = authCredentialsManager?.accessToken
        return if (currentAccessTokenSaved != null) {
            val header = if (originalRequest.url.host == "subscriptions-api.example") {
                TOKEN_HEADER to currentAccessTokenSaved
            } else {
                AUTH_HEADER to "Bearer $currentAccessTokenSaved"
            }
            SubscriptionLogger.getInstance().appendTrace("Repeat request ${originalRequest.url} with new header token: ${header.first}->${header.second}")
            // removeHeader before addHeader leaves a single token header rather than the stale
            // value plus the new one.
            return chain.proceed(
                originalRequest.newBuilder()
                    .removeHeader(header.first)
                    .addHeader(header.first, header.second)
                    .build()
            )
        } else {
            null
        }
    }

    private fun forceLogOut(errorCode: Int): Nothing? {
        Log.d(TAG, "Error on refresh, ask for new login. ErrorCode: $errorCode")
        authCredentialsManager?.forceLogOut(errorCode)
        return null
    }

    private fun silentLogInt(): Nothing? {
        Log.d(TAG, "Error on refresh, ask for silentSignIn")
        authCredentialsManager?.silentSignIn()
        return null
    }

    /**
     * Built locally with no network call: HTTP/1.1, code 500, empty message and body, tied to the
     * given request.
     */
    private fun genericErrorResponse(request: Request): Response {
        return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(500)
                .message("")
                .body("".toResponseBody(null))
                .build()
    }
}
