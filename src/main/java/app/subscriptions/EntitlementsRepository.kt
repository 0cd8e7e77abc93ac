/*
 * Serves the user's entitlements, preferring a JSON copy cached in the session preferences and
 * otherwise fetching them from the network. A fetch maps the server's zone list through the
 * remote-config entitlement tables into permissions, sections, PDFs and a user tier, then caches
 * the result under "entitlements". When the entitlements call is rejected with an auth status,
 * tokens are refreshed first through refreshTokensFunction and then through the refresh-token
 * endpoint, and the new access token is stored as "arcAccess". If the refresh endpoint also
 * rejects with an auth status, the user is signed out and the session and cached entitlements are
 * wiped.
 */
package app.subscriptions

import androidx.core.content.edit
import app.auth.FirebaseAuthHolder
import app.business2.EntitlementsBusiness
import app.business2.RefreshSubscriptionTokenBusiness
import app.content.model2.UserTier
import permissions.PermissionsRepository
import app.effects.ChannelViewModel
import app.effects.toBusiness
import app.http.HttpError
import app.remoteconfig2.RemoteConfigManager
import result.ErrorResult
import result.Result2
import result.SuccessResult
import app.session2.SessionManager2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.EntitlementsRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.RefreshSubscriptionsTokenRequest
import com.jalrevex.remoteconfig.data.entities.EntitlementsConfig
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.wrapper.DefaultPathHolder as GenericError

class EntitlementsRepository(
    val userSession: SessionManager2,
    val networkClient: ChannelViewModel,
    val tokenProvider: RemoteConfigManager,
    val firebaseAuthHolder: FirebaseAuthHolder
) : PermissionsRepository {

    /**
     * Read once on first use, so this instance does not see remote-config changes made after that.
     */
    val entitlementsConfig: EntitlementsConfig by lazy {
        tokenProvider.getEntitlementsConfig()
    }

    /**
     * These ids are appended to every fetched permission list, and are the whole list when no
     * access token is stored.
     */
    val defaultSubscriptionIds: List<String> by lazy {
        tokenProvider.getDefaultPermissions()
    }

    // Returns the session data list (index 1: access token, index 2: refresh token), or null.
    var refreshTokensFunction: suspend (String, String) -> List<String>? = { _, _ -> null }

    /**
     * A missing cache, or null preferences, makes the caller wait on the network; any cached copy
     * is returned at once, even when stale.
     */
    override suspend fun getEntitlements(): Result2 {
        val entitlementData = userSession.preferences?.getString("entitlements", null)
        val cachedEntitlements = if (entitlementData != null) {
            GsonBuilder().create().fromJson(entitlementData, UserEntitlements::class.java)
        } else {
            null
        }

        // Stale cached entitlements are refreshed in the background while the cached copy is returned.
        if (cachedEntitlements != null && cachedEntitlements.shouldRefresh()) {
            // The refresh runs in its own IO scope, so the caller is not suspended; its result
            // only reaches the cache for the next call.
            CoroutineScope(Dispatchers.IO).launch {
                fetchEntitlements("")
            }
        }
        return if (cachedEntitlements != null) {
            SuccessResult(cachedEntitlements)
        } else {
            fetchEntitlements("")
        }
    }

    /**
     * Any error that is not an HttpError, or has another code such as "500", counts as not an auth
     * error.
     */
    fun isAuthError(error: Any?): Boolean =
        listOf("400", "401", "403").contains((error as? HttpError)?.code)

    // Tries up to five times, refreshing the tokens after an auth error and waiting one second after each attempt.
    suspend fun fetchEntitlements(token: String = ""): Result2 {
        var access = token
        if (token.isEmpty()) {
            access = userSession.getArcAccess()
        }
        var attemepts = 0
        // Seeded as an error so the loop below runs at least once.
        var apiResult: Result2 = ErrorResult(GenericError(2))

        // With no stored access token, the defaults are returned without a network call and
        // without being cached.
        if (access.isBlank()) {
            val premiumEntitlements = UserEntitlements(
                permissions = defaultSubscriptionIds
            )
            return SuccessResult(premiumEntitlements)
        }

        while (attemepts < 5 && apiResult is ErrorResult) {
            val request = EntitlementsRequest(access)
            val response = networkClient.safeApiCall(
                { networkClient.getEntitlements(request) },
                { it?.toBusiness() }
            )
            apiResult = when (response) {
                is ErrorResult -> {
                    // Only auth errors trigger a token refresh; other errors retry with the same
                    // token.
                    if (isAuthError(response.error)) {
                        when (val newTokens = refreshArcTokens()) {
                            is ErrorResult -> {
                                if (isAuthError(newTokens.error)) {
                                    // A refresh rejected with an auth status ends the loop after
                                    // this pass: the counter becomes 6 after the increment below.
                                    attemepts = 5
                                }
                            }

                            is SuccessResult -> {
                                access = newTokens.value as String
                            }
                        }
                    }
                    // The pass stays an error even after a successful refresh, so the next pass
                    // retries with the new token.
                    ErrorResult(GenericError(2))
                }

                is SuccessResult -> {
                    // A null body gives no zones, which yields the REGISTERED tier and only the
                    // default permissions.
                    val business = response.value as EntitlementsBusiness?
                    val eligibleSites = business?.zones?.map { it.toString() }.orEmpty()
                    val entitlements = entitlementsConfig
                    // Keeps the permission names whose configured zone was returned, e.g.
                    // {"yellow_badge":"12","freemium_t2":"40"} with zones [12] gives
                    // ["yellow_badge"].
                    val userPermissions = entitlements.permissions
                        .filterValues { eligibleSites.contains(it) }
                        .keys.toList()

                    // "freemium_t2" is checked first, so a user holding both permissions gets
                    // SUBSCRIBED_PREMIUM.
                    val tier = when {
                        userPermissions.contains("freemium_t2") -> UserTier.SUBSCRIBED_PREMIUM
                        userPermissions.contains("yellow_badge") -> UserTier.SUBSCRIBED_BASIC
                        else -> UserTier.REGISTERED
                    }

                    // Unlike permissions and sites, PDFs keep the matching map values rather than
                    // the keys.
                    val allowedPdfs = entitlements.pdfs.values.filter { eligibleSites.contains(it) }
                    val allowedSites = entitlements.sites
                        .filterValues { eligibleSites.contains(it) }
                        .keys.toList()

                    // Plain list concatenation, so a default id that was also granted appears
                    // twice.
                    val mergedPermissions = userPermissions + defaultSubscriptionIds
                    val entitlements2 = UserEntitlements(
                        pdfs = allowedPdfs,
                        allowedSections = allowedSites,
                        permissions = mergedPermissions,
                        userLevel = tier,
                        entitlements = eligibleSites
                    )

                    // Caching here is what lets the next getEntitlements call skip the network.
                    userSession.preferences!!.edit {
                        putString("entitlements", GsonBuilder().create().toJson(entitlements2))
                    }
                    SuccessResult(entitlements2)
                }
            }

            attemepts++
            delay(1000L)
        }

        // After five failed passes this is the generic error, not the server's own error.
        return apiResult
    }

    /**
     * Uses refreshTokensFunction only when both "snToken" and "snId" are stored, and falls back to
     * refreshAccessToken when either is missing or the function returns null.
     */
    suspend fun refreshArcTokens(): Result2 {
        val storedToken = userSession.preferences?.getString("snToken", null)
        val accountId = userSession.preferences?.getString("snId", null)

        if (storedToken.isNullOrEmpty() || accountId.isNullOrEmpty()) {
            return refreshAccessToken()
        }

        val sessionInfo = refreshTokensFunction(storedToken, accountId)
        if (sessionInfo != null) {
            val newAccessToken: String = sessionInfo[1]
            val newArcRefresh: String = sessionInfo[2]

            // The new refresh token is stored too, so a later refreshAccessToken call sends it.
            userSession.preferences!!.edit {
                putString("arcRefresh", newArcRefresh)
            }

            userSession.preferences!!.edit {
                putString("arcAccess", newAccessToken)
            }

            // The token string is the success value that fetchEntitlements casts to String.
            return SuccessResult(newAccessToken)
        } else {
            return refreshAccessToken()
        }
    }

    suspend fun refreshAccessToken(): Result2 {
        // A missing refresh token is sent as an empty string instead of skipping the call.
        val arcRefreshToken = userSession.preferences?.getString("arcRefresh", "") ?: ""
        val request = RefreshSubscriptionsTokenRequest(arcRefreshToken)
        val result = networkClient.safeApiCall(
            { networkClient.refreshSubscriptionsToken(request) },
            { it?.toBusiness() }
        )
        return when (result) {
            is ErrorResult -> {
                val error = result.error
                if (isAuthError(error)) {
                    // The cache is overwritten with the JSON text of null, which reads back as
                    // null and forces the next getEntitlements call to fetch.
                    firebaseAuthHolder.firebaseAuth.value.signOut()
                    userSession.clear()
                    userSession.preferences!!.edit {
                        putString("entitlements", GsonBuilder().create().toJson(null as Any?))
                    }
                }
                // Non-auth errors are passed through without touching the session.
                ErrorResult(error)
            }

            is SuccessResult -> {
                val access = (result.value as RefreshSubscriptionTokenBusiness?)?.accessToken
                if (access != null) {
                    // Only the access token is replaced; the stored refresh token stays as it was.
                    userSession.preferences!!.edit {
                        putString("arcAccess", access)
                    }
                    SuccessResult(access)
                } else {
                    // A success response without an access token is treated as a failure.
                    ErrorResult(GenericError(3))
                }
            }
        }
    }

}
