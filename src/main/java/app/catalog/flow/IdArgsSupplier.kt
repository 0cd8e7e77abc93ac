package app.catalog.flow

import androidx.sqlite.SQLiteConnection

/**
 * The analytics event store's read queries, run on a connection of its database ([id] picks one):
 * 24 gives the stored events' total size (0 when there are none), 26 the session id of the oldest
 * event (null when there is none).
 */
class IdArgsSupplier(@JvmField val id: Int) : (Any?) -> Any? {

    override fun invoke(connection: Any?): Any? {
        val db = connection as SQLiteConnection
        return when (id) {
            24 -> db.prepare("SELECT SUM(eventSize) FROM events").use { statement ->
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else 0
            }
            26 -> db.prepare("SELECT sessionId FROM events ORDER BY id ASC LIMIT 1").use { statement ->
                if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
            }
            else -> throw IllegalStateException("IdArgsSupplier id $id")
        }
    }
}
