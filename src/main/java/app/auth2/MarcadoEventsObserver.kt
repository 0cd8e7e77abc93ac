/*
 * Starts collecting the account manager's marcado events into this session's analytics tracker. It
 * suspends for as long as that flow emits.
 */
package app.auth2

suspend fun SessionManager.MarcadoEventsObserver() {
    collectMarcadoEvents(this.analyticsTracker, accountManager())
}
