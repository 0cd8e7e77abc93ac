/*
 * Finishes a login from a refreshed user token. A null token ends the login as unsuccessful.
 * Otherwise entitlements are fetched, caches cleared, level and access rights applied, and the
 * user saved and broadcast before finishLogin reports success.
 */
package app.auth2

import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import common.UserUpdatedEvent
import app.billing2.UserData as UserToken
import result.ErrorResult as Failure
import result.SuccessResult as Success
import app.content.model2.UserTier as UserLevel

suspend fun SessionManager.UserEntitlementsLoader(userToken: UserToken?, lastAction: String) {
    if(userToken == null) {
        finishLogin(
            this@UserEntitlementsLoader,
            lastAction,
            false
        )
        return
    }
    // A failed fetch counts as having no entitlements. The level then falls back to REGISTERED,
    // and access rights are looked up for an empty string. For example, entitlements ["a", "b"]
    // are looked up as "a_b".
    val entitlements: UserEntitlements? = when (val result = entitlementsRepository.getUserEntitlements(userToken.arcAccessToken)) {
        is Failure -> null
        is Success -> result.value as UserEntitlements?
    }
    entitlementsObserver.onEntitlementsLoaded()
    clearCacheUseCase.userRepository.cache.clear()
    userToken.userLevel = entitlements?.userLevel ?: UserLevel.REGISTERED
    // Access rights are resolved from the entitlements joined with "_"
    val accessRights = accountManager().getAccessRightsAndUserType(
        (entitlements?.entitlements ?: emptyList()).joinToString("_")
    )
    // When no access rights come back, the token keeps its existing accessRights and usertype.
    if (accessRights != null) {
        userToken.accessRights = accessRights.accessRights
        userToken.usertype = accessRights.userType
    }
    // The user is assigned before it is saved and the update is dispatched, so listeners see the
    // new token.
    this.user = userToken
    saveUserUseCase.userRepository.saveUser(user)
    this.userUpdateDispatcher.dispatch(UserUpdatedEvent(this))
    finishLogin(
        this@UserEntitlementsLoader,
        lastAction,
        true
    )
}
