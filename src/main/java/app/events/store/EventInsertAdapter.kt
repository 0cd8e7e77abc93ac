/*
 * Binds an EventEntity to Room's INSERT OR REPLACE statement for the events table, mapping
 * nullable fields to SQL NULL.
 */
package app.events.store

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class EventInsertAdapter(
    private val store: EventStore,
) : EntityInsertAdapter<Any>() {

    override fun createQuery(): String {
        // nullif turns the bound 0 into NULL, so the id column receives NULL and not the value 0.
        return "INSERT OR REPLACE INTO `events` (`id`,`type`,`eventId`,`time`,`data`,`sessionId`,`eventSize`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, value: Any) {
        // Any value that is not an EventEntity fails here with a ClassCastException.
        val entity = value as EventEntity
        statement.bindLong(1, 0)
        statement.bindText(2, entity.type)
        statement.bindText(3, entity.eventId)
        statement.bindText(4, entity.time)
        // Data is stored as its string form, and a null value is stored as SQL NULL.
        val data = entity.data?.toString()
        if (data == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, data)
        }
        val sessionId = entity.sessionId
        if (sessionId == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, sessionId)
        }
        statement.bindLong(7, entity.eventSize.toLong())
    }
}
