package app.auth2

import app.adapter.Adapter2
import app.billing2.UserData
import app.session2.SessionManager2
import app.subscriptions.EntitlementsRepository
import permissions.PermissionsRepository
import result.Result2

/** The user store over the session preferences ([store]: Adapter2 on SessionManager2). */
class SessionUserRepository(val store: Adapter2) : UserRepository {
    override val cache = HashMap<String, UserData>()

    override fun saveUser(user: UserData?) {
        if (user == null) return
        store.saveSession(user)
        cache[user.arcId] = user
    }

    override fun clear() {
        (store.delegate as SessionManager2).clear()
        cache.clear()
    }
}

/**
 * The entitlements of the user whose access token is [accessToken] (a login in progress, before
 * the token is stored); a repository that cannot take a token answers the stored user's.
 */
suspend fun PermissionsRepository.getUserEntitlements(accessToken: String): Result2 =
    if (this is EntitlementsRepository) fetchEntitlements(accessToken) else getEntitlements()
