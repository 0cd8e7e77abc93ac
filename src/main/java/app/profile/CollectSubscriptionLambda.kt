/*
 * Asks the subscription repository for the entitlement and stores it, ending the user-loading
 * state in the same step.
 */
package app.profile

import kotlinx.coroutines.flow.update

public class CollectSubscriptionLambda(
    private val owner: ProfileViewModel
) : suspend () -> Unit {
    public override suspend fun invoke() {
        owner.uiState.update {
            it.copy(isLoadingUser = false, isSubscribed = owner.subscriptionRepository.checkEntitlement())
        }
    }
}
