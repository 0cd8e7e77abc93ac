package app.monitor

import kotlin.coroutines.Continuation

/**
 * combine's transform in SessionFlowLambda kind 1: a session's activity with the time of the
 * [monitor]'s last recorded activity.
 */
class ActivityCombineLambda(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val monitor: SessionActivityMonitor,
) : suspend (Any?, Long) -> Any? {

    override suspend fun invoke(activity: Any?, lastActivityTime: Long): Any? =
        (activity as SessionActivity).copy(lastActivityTime = lastActivityTime)
}
