package layoutflow

import androidx.window.layout.WindowInfoTracker
import app.dispatch8.CacheWrapper
import kotlinx.coroutines.Job
import java.util.concurrent.Executor

class LayoutTracker(
    val tracker: WindowInfoTracker,
    val executor: Executor,
) {
    /**
     * Both fields are null after construction, so readers must check them first.
     */
    var job: Job? = null
    var listener: CacheWrapper? = null
}
