/*
 * Pairs a string identifier with the success or failure of some work.
 */
package app.util.concurrency

data class IdentifiableResult(
    val identifier: String,
    val data: Result<Any?>,
)
