/*
 * Suspends until the deferred completes, returning its value or rethrowing its failure.
 */
package app.lambdas

import kotlinx.coroutines.CompletableDeferred

class AwaitLambda(private val holder: CompletableDeferred<Any?>) {
    suspend operator fun invoke(): Any? = holder.await()
}
