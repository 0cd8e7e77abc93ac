/*
 * Deletes a preference row by id by running DeletePreferenceAction case 0 through
 * DatabaseUtils.performSuspending against db.
 */
package app.continuation

import database.RoomDatabaseOptions
import dbutil.DatabaseUtils
import scheduling.Scheduler

class PreferenceWriter(val db: RoomDatabaseOptions) {
    val scheduler = Scheduler(7)

    suspend fun deletePreference(preferenceId: String) {
        DatabaseUtils.performSuspending(DeletePreferenceAction(preferenceId, 0), db, false, true)
    }

    companion object
}
