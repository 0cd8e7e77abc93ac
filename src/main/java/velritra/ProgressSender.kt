package velritra

import kotlinx.coroutines.channels.ProducerScope
import result.Result2
import result.SuccessResult

/**
 * Sends a step of the offline download into its flow ([scope], FrontPageLoader's channel) as a
 * success; [kind] 0 is the only one. A closed channel drops it.
 */
class ProgressSender(private val scope: ProducerScope<Result2>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(step: Any?) {
        scope.trySend(SuccessResult(step))
    }
}
