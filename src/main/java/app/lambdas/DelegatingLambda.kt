/*
 * Defers a call to DbCache.fetch with the stored key and action until invoked.
 */
package app.lambdas

import app.data.QueryKey

class DelegatingLambda(
    private val owner: DbCache,
    private val source: QueryKey,
    private val action: suspend (Any?) -> Any?,
) {
    suspend operator fun invoke(): Any? = owner.fetch(source, action)
}
