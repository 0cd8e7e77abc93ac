/*
 * Suspending contract that returns a token for an identifier, or null.
 */
package app.auth

interface TokenRequester {
    suspend fun requestToken(identifier: String): String?
}
