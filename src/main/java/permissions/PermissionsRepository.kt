package permissions

import result.Result2

/**
 * Source of the signed-in user's entitlements; the paywall and the fraud check read them through it.
 */
interface PermissionsRepository {
    suspend fun getEntitlements(): Result2
}
