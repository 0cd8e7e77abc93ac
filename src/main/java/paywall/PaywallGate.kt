package paywall

import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import permissions.PermissionsRepository
import result.ErrorResult
import result.SuccessResult

/**
 * Tells whether the user's entitlements hold one permission ("less_ads", "download", ...), the
 * way the view models gate their premium features on it.
 */
class PaywallGate(
    private val permissionsRepository: PermissionsRepository,
    private val permission: String
) {
    /** A failed entitlement lookup counts as no permission. */
    suspend fun hasPermission(): Boolean {
        return when (val result = permissionsRepository.getEntitlements()) {
            is ErrorResult -> false
            is SuccessResult -> (result.value as UserEntitlements).permissions.contains(permission)
        }
    }
}
