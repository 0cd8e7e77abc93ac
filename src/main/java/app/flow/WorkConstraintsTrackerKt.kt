/*
 * Starts a coroutine on the given dispatcher that builds one constraint flow for each factory
 * matching the work spec. The flows are wrapped in SessionDataStoreFlow, adapted through
 * FlowUtils, and collected by a kind-0 ConstraintsCollector that reports to the listener.
 */
package app.flow

import app.mixed.CompositeAdapter
import app.transform.SessionDataStoreFlow
import flowutil.FlowUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogProvider
import work.WorkSpecRecord

val TAG: String = LogProvider.tagWithPrefix("WorkConstraintsTracker")

fun CompositeAdapter.trackWorkConstraints(
    spec: WorkSpecRecord,
    dispatcher: CoroutineDispatcher,
    listener: ArticleRepository
): Job {

    // Each call makes a fresh scope, so the returned Job is tied to no caller scope and cancelling
    // it is how tracking stops.
    return CoroutineScope(dispatcher).launch {
        val factories = this@trackWorkConstraints.value

        // Factories that do not match contribute no flow; if none match, the array passed on is
        // empty.
        val matching = factories.filter { it.matches(spec) }
        val flows = matching.map { factory ->
            factory.createConstraint(spec.constraints)
        }

        val asArray = flows.toList().toTypedArray()
        FlowUtils.adapt(SessionDataStoreFlow(asArray, 1))
            .collect(
                ConstraintsCollector(0, listener, spec)
            )
    }
}
