package work

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager's cancel-by-name step, run inside a database transaction (ActionDispatcher 1): kind 1
 * cancels every unfinished work of the unique name [name]; the caller reschedules afterwards.
 */
class WorkTask(
    val database: WorkDatabase,
    val name: String,
    val workManager: WorkManagerImpl,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> {
                // WorkManager's own CancelWorkRunnable.cancel(workManager, workSpecId) is private: reached on the real class.
                val cancel = Class.forName("androidx.work.impl.utils.CancelWorkRunnable")
                    .getDeclaredMethod("cancel", WorkManagerImpl::class.java, String::class.java)
                    .apply { isAccessible = true }
                for (workSpecId in database.workSpecDao().getUnfinishedWorkWithName(name)) {
                    cancel.invoke(null, workManager, workSpecId)
                }
            }
            else -> throw IllegalStateException("WorkTask kind $kind")
        }
    }
}
