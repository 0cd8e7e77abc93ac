/*
 * Suspending callable that saves a fixed event list through its store.
 */
package app.events.store

internal class SaveEventsLambda(
    private val store: EventStore,
    private val events: List<EventData2>,
) {
    suspend operator fun invoke() {
        store.saveEvents(events)
    }
}
