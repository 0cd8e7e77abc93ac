// Stand-in for Airship's preference DAO (Room DAO of its key-value preference table; the Airship SDK is not served here): the rows live in memory for the process.
package store

import java.util.concurrent.ConcurrentHashMap

class KeyValueDao {
    /** The table's rows by key; DatabaseRunner runs the query blocks against it. */
    val database: MutableMap<String, KeyValueEntry> = ConcurrentHashMap()

    suspend fun delete(key: String) {
        database.remove(key)
    }
}
