/*
 * Runs one schema step on a Room database, picked by the constructor's version rather than by
 * startVersion or endVersion. Steps 0 and 2 and the default case rebuild a table: they create a
 * copy with the new schema, copy rows into it, drop the old table and rename the copy. This keeps
 * the rows while keys, column names or constraints change. Step 1 adds a column and deletes listed
 * ids, and step 3 removes duplicate events before indexing.
 */
package app.continuation

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.urbanairship.preferences.PreferenceDatabase

class PreferencesMigration(startVersion: Int, endVersion: Int, val version: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {
            0 -> {
                db.execSQL("CREATE TABLE preferences_new (_id TEXT PRIMARY KEY NOT NULL, value TEXT);")
                db.execSQL("INSERT INTO preferences_new (_id, value) SELECT _id, value FROM preferences")
                db.execSQL("DROP TABLE preferences")
                db.execSQL("ALTER TABLE preferences_new RENAME TO preferences")
            }
            1 -> {
                db.execSQL("ALTER TABLE preferences ADD COLUMN lazy INTEGER NOT NULL DEFAULT 0")
                val ids = PreferenceDatabase.m
                // One bind placeholder per id to delete
                val conditions = ids
                    .joinToString(separator = ",") { "?" }
                // The ids are passed as bind arguments, not pasted into the SQL, so three ids give
                // the clause "IN (?,?,?)".
                db.execSQL("""DELETE FROM preferences WHERE _id IN ($conditions)""", ids)
            }
            2 -> {
                db.execSQL("CREATE TABLE events_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, type TEXT, eventId TEXT, time TEXT, data TEXT, sessionId TEXT, eventSize INTEGER NOT NULL);")
                db.execSQL("INSERT INTO events_new (id, type, eventId, time, data, sessionId, eventSize) SELECT _id, type, event_id, time, data, session_id, event_size FROM events")
                db.execSQL("DROP TABLE events")
                db.execSQL("ALTER TABLE events_new RENAME TO events")
            }
            3 -> {
                // Keeps the lowest id for each eventId, so rows 4 and 7 that share an eventId
                // leave only 4. This must run before the unique index is created, because that
                // index cannot be built over duplicates.
                db.execSQL("DELETE FROM events WHERE id NOT IN (SELECT MIN(id) FROM events GROUP BY eventId)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_events_eventId` ON `events` (`eventId`)")
            }
            else -> {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `events_new` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `type` TEXT NOT NULL,
                        `eventId` TEXT NOT NULL,
                        `time` TEXT NOT NULL,
                        `data` TEXT NOT NULL,
                        `sessionId` TEXT,
                        `eventSize` INTEGER NOT NULL
                    )
                """.trimIndent(),
                )
                // Rows with a null in any column that is now NOT NULL are left out, since copying
                // them would make the insert fail. sessionId may stay null.
                db.execSQL(
                    """
                    INSERT INTO events_new (`id`, `type`, `eventId`, `time`, `data`, `sessionId`, `eventSize`)
                    SELECT `id`, `type`, `eventId`, `time`, `data`, `sessionId`, `eventSize` FROM events
                    WHERE `type` IS NOT NULL AND `eventId` IS NOT NULL AND `time` IS NOT NULL AND `data` IS NOT NULL AND `eventSize` IS NOT NULL
                    """.trimIndent(),
                )
                db.execSQL("DROP TABLE events")
                db.execSQL("ALTER TABLE events_new RENAME TO events")
                // Dropping the old table also drops its index, so the unique index is built again
                // on the renamed table.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_events_eventId` ON `events` (`eventId`)")
            }
        }
    }
}
