/*
 * Wraps two unrelated single-argument operations behind one Function1, chosen by kind. Kind 0
 * treats the argument as a SQLite connection and returns the oldest event rows as EventData2
 * objects. Kind 1 treats the argument as a boolean and passes it, with the stored index, to a
 * two-argument callback. Each public constructor sets kind and target together, so the casts in
 * invoke match what target holds.
 */
package app.events.store

import androidx.sqlite.SQLiteConnection
import com.urbanairship.UALog
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

/**
 * Kind 0 reads the oldest events, up to [count], from a connection.
 * Kind 1 forwards a boolean to a callback together with the fixed index [count].
 */
internal class DbCallWrapper private constructor(
    private val kind: Int,
    private val count: Int,
    private val target: Any,
) : Function1<Any?, Any?> {

    /**
     * Kind 0: count is the row limit bound into the query.
     */
    constructor(limit: Int, store: EventStore) : this(0, limit, store)

    constructor(callback: Function2<Int, Boolean, Any?>, index: Int) : this(1, index, callback)

    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 takes the callback path and returns Unit.
        if (kind != 0) {
            @Suppress("UNCHECKED_CAST")
            val callback = target as Function2<Int, Boolean, Any?>
            callback.invoke(count, p1 as Boolean)
            return Unit
        }
        val connection = p1 as SQLiteConnection
        // Ascending id order with LIMIT returns the oldest rows first; with count 3 and ids 5, 8,
        // 9, 12 stored, rows 5, 8 and 9 come back.
        val statement = connection.prepare("SELECT id, eventId, data FROM events ORDER BY id ASC LIMIT ?")
        val results = mutableListOf<EventData2>()
        try {
            statement.bindLong(1, count.toLong())
            while (statement.step()) {
                statement.getLong(0)
                val eventId = statement.getText(1)
                val isNull = statement.isNull(2)
                val eventData = if (isNull) {
                    null
                } else {
                    statement.getText(2)
                }
                // A data column that is SQL NULL leaves json null, while text that fails to parse
                // becomes JsonValue.NULL and the row is still returned.
                var json: JsonValue? = null
                if (eventData != null) {
                    try {
                        json = JsonValue.parseString(eventData)
                    } catch (ex: JsonException) {
                        UALog.e(ex, "Unable to parse json value: $eventData")
                        json = JsonValue.NULL
                    }
                }
                // Only a NULL data column reaches this throw, which ends the read with no partial
                // list.
                if (json == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.urbanairship.json.JsonValue', but it was NULL.")
                }
                results.add(EventData2(json, eventId))
            }
        } finally {
            // Closes the statement even when parsing or the null check throws.
            statement.close()
        }
        return results
    }
}
