/*
 * Suspends while it collects the account manager's state flow, handing each state to an
 * AccountStateCollector owned by this SessionManager.
 */
package app.auth2

suspend fun SessionManager.AccountStateObserver() {
    with(accountManager().accountState) {
        collect(AccountStateCollector(this@AccountStateObserver))

    }
}
