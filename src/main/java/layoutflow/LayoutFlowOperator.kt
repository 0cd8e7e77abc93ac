/*
 * Wraps an upstream flow, and kind decides how collection runs. Kinds 0, 1 and any value above 4
 * collect upstream through a ConstraintsCollector variant. Kind 2 collects again after failures,
 * kind 3 ends quietly on its own abort, and kind 4 hands off to e1_2.k. extra is cast to whatever
 * helper the kind needs, so a mismatched extra fails with ClassCastException only when collect
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layoutflow

import com.nordetor.sdkanalytics.manager.AnalyticsManager
import app.dispatch2.BackoffCheckLambda
import app.flow.ConstraintsCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import reels.ReelsSource
import t50.e1_2
import t50.f1_2
import t50.i_2
import t50.j_2
import transform.WhileCondition

/** Flow operator whose behaviour is selected by [kind]. */
class LayoutFlowOperator(
    private val upstream: i_2<Any?>,
    private val extra: Any?,
    private val kind: Int,
) : i_2<Any?> {

    override suspend fun collect(collector: j_2<Any?>) {
        when (kind) {
            0 -> upstream.collect(ConstraintsCollector(2, collector, extra as LayoutTracker))
            1 -> upstream.collect(ConstraintsCollector(6, collector, extra as ReelsSource))
            2 -> {
                // Re-collects the upstream as long as the predicate accepts the failure
                var attempt = 0L
                while (true) {
                    // A null from f1_2.g ends the loop normally; any other value is treated as the
                    // failure to judge.
                    val cause = f1_2.g(upstream, collector) ?: return
                    // The check sees attempt counting from 0 (0 on the first failure, 1 on the
                    // second). A false result rethrows cause and stops retrying.
                    if (!(extra as BackoffCheckLambda).invoke(collector, cause, attempt)) {
                        throw cause
                    }
                    attempt += 1L
                }
            }
            3 -> {
                val whileCollector = ConstraintsCollector(8, extra as WhileCondition, collector)
                try {
                    upstream.collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the flow quietly
                    if (e.owner !== whileCollector) {
                        // An abort raised by any other collector keeps propagating, so that other
                        // collector can handle it.
                        throw e
                    }
                }
            }
            4 -> {
                // This cast requires kind 4 upstreams to be e1_2.
                val source = upstream as e1_2
                e1_2.k(source, ConstraintsCollector(14, collector, extra as Array<String>))
            }
            else -> upstream.collect(ConstraintsCollector(15, collector, extra as AnalyticsManager))
        }
    }
}
