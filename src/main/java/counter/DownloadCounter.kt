package counter

import app.progress.Progress
import kotlin.jvm.internal.Ref

/**
 * Counts the offline download's finished urls: each call adds one to [downloaded] and reports
 * Progress(percent of [total], at least 1) through [onProgress]. [kind] 2 is the only one. The
 * downloads run in parallel, so the count is taken under a lock.
 */
class DownloadCounter(
    private val downloaded: Ref.IntRef,
    private val total: Int,
    private val onProgress: (Any?) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val percent = synchronized(downloaded) {
            downloaded.element++
            downloaded.element * 100 / total
        }
        onProgress(Progress(maxOf(1, percent)))
    }
}
