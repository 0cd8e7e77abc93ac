/*
 * Pairs the WindowInfoTracker read by collectLayout with an executor and with mutable job and
 * listener slots.
 */
package layoutflow

import app.dispatch8.CacheWrapper
import java.util.concurrent.Executor
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.Job

class LayoutTracker(
    val tracker: WindowInfoTracker,
    val executor: Executor,
) {
    var job: Job? = null
    var listener: CacheWrapper? = null
}
