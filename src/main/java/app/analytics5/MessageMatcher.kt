/*
 * Suspend predicate that is true when a value equals the constructor's message, where two nulls
 * count as equal.
 */
package app.analytics5

class MessageMatcher (private val message: String?) : suspend (String?) -> Boolean {
    override suspend operator fun invoke(value: String?) = value == message
    }
