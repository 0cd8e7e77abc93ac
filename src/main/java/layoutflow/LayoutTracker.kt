package layoutflow

import androidx.window.layout.j0_2
import app.dispatch8.CacheWrapper
import q50.j2_2
import java.util.concurrent.Executor

class LayoutTracker(
    val tracker: j0_2,
    val executor: Executor,
) {
    /**
     * Both fields are null after construction, so readers must check them first.
     */
    var job: j2_2? = null
    var listener: CacheWrapper? = null
}
