/*
 * File-private extension that asks the repository to fetch entitlements with a fixed token.
 */
package app.subscriptions

private suspend fun EntitlementsRepository.executeLambda() {
    this.fetchEntitlements(token = "")
}
