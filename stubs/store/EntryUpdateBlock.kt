// Stand-in for Airship's preference DAO's row-flag update (a query block run by its Room database; the Airship SDK is not served here).
package store

/** Sets the flag of the row under [key] (kind 1), answering whether a row was there. */
class EntryUpdateBlock(private val key: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(database: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val entry = (database as MutableMap<String, KeyValueEntry>)[key] ?: return false
        entry.marked = true
        return true
    }
}
