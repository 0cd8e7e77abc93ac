// Stand-in for Airship's preference DAO's write block (run by its Room database; the Airship SDK is not served here).
package ops

import store.KeyValueDao
import store.KeyValueEntry

/** Kind 23 inserts [entry] into [dao]'s table, replacing a row under the same key. */
class DaoBlock(private val kind: Int, private val dao: KeyValueDao, private val entry: KeyValueEntry) : (Any?) -> Any? {
    override fun invoke(database: Any?): Any? {
        dao.database[entry.key] = entry
        return Unit
    }
}
