// Stand-in for Airship's preference DAO's row query (a query block run by its Room database; the Airship SDK is not served here).
package queries

import store.KeyValueEntry

/** The row under [key], or null (kind 29: the select by key). */
class QueryBlock(private val key: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(database: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (database as Map<String, KeyValueEntry>)[key]
    }
}
