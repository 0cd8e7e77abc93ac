// Stand-in for the Room runner Airship's preference DAO suspends on (DBUtil.performSuspending; the Airship SDK is not served here): runs the block at once against the in-memory table.
package db

import kotlin.coroutines.Continuation

object DatabaseRunner {
    /** Runs [block] on [database] and answers its result without suspending [continuation]. */
    @JvmStatic
    fun perform(continuation: Continuation<Any?>, block: (Any?) -> Any?, database: Any?, readOnly: Boolean, inTransaction: Boolean): Any? =
        block(database)
}
