/*
 * Carries the headers to send, plus an optional token defaulting to null.
 */
package app.auth

data class ResolvedAuth @JvmOverloads constructor(
    val headers: Map<String, String>,
    val authToken: String? = null
)
