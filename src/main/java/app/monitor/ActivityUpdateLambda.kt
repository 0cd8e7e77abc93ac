package app.monitor

import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The `flow { }` body of one session's activity (SessionFlowLambda kind 1): emits the session
 * [name]/[id] with its start time and whether it was resumed. [startTime] and [resumed] are shared
 * with the caller, so they persist when the flow is collected again: the start time is taken at the
 * first emission (while it is still [SessionActivityMonitor.initialTime]), and later emissions
 * report the session as resumed. [monitor] is the monitor whose updates are combined with it.
 */
class ActivityUpdateLambda(
    val monitor: SessionActivityMonitor,
    val name: String,
    val id: UUID,
    val startTime: Ref.LongRef,
    val resumed: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        if (startTime.element == SessionActivityMonitor.initialTime) {
            startTime.element = System.currentTimeMillis()
        }
        collector.emit(SessionActivity(name, id, startTime.element, resumed.element))
        resumed.element = true
    }
}
