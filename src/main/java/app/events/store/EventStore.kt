/*
 * Saves events and trims the events database by passing numbered action objects to
 * SubscriptionComposables.withTransactionScope. Each result is cast to the type the caller
 * expects.
 */
package app.events.store

import app.catalog.flow.IdArgsSupplier
import app.continuation.DeletePreferenceAction
import androidx.room.RoomDatabase
import app.json.JsonConverters
import app.ui.subscription.SubscriptionComposables
import com.urbanairship.UALog

internal class EventStore(
    private val database: RoomDatabase
) {
    companion object

    val converters: JsonConverters = JsonConverters()
    /**
     * Declared after converters, so converters is already set when this store is passed to the
     * adapter.
     */
    internal val insertAdapter: EventInsertAdapter = EventInsertAdapter(this)

    suspend fun saveEvents(events: List<EventData2>) {
        // Runs one transaction call per event, and an empty list does nothing.
        for (event in events) {
            SubscriptionComposables.withTransactionScope(DeletePreferenceAction(event.eventId, 6), database, false, true)
        }
    }

    // Deletes the oldest sessions until the database size is within maxSize.
    suspend fun trimEvents(maxSize: Int) {
        // Each pass measures the size again. With maxSize 100 and a size of 150, one session is
        // deleted and the size is checked again.
        while (true) {
            // The cast throws if the action returns anything other than an Int.
            val currentSize = SubscriptionComposables.withTransactionScope(IdArgsSupplier(24), database, true, false) as Int
            if (currentSize <= maxSize) return

            val sessionId = SubscriptionComposables.withTransactionScope(IdArgsSupplier(26), database, true, false) as String?
            if (sessionId.isNullOrEmpty()) return

            UALog.d("Event database size exceeded. Deleting oldest session: $sessionId")
            val deletedRows = SubscriptionComposables.withTransactionScope(DeletePreferenceAction(sessionId, 7), database, false, true) as Int
            UALog.d("Deleted $deletedRows rows with session ID $sessionId")

            // Stops if nothing was deleted, because the same session would be picked again and the
            // loop would never end.
            if (deletedRows == 0) return
        }
    }
}
