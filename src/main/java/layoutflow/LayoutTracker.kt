package layoutflow

import app.dispatch8.CacheWrapper
import java.util.concurrent.Executor
import androidx.window.layout.WindowInfoTracker as j0_2
import kotlinx.coroutines.Job

class LayoutTracker(
    val tracker: j0_2,
    val executor: Executor,
) {
    /**
     * Both fields are null after construction, so readers must check them first.
     */
    var job: Job? = null
    var listener: CacheWrapper? = null
}
