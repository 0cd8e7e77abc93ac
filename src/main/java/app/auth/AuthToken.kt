/*
 * Holds a token string with its identifier and expiry instant.
 */
package app.auth

import java.time.Instant

data class AuthToken(
    val identifier: String,
    val token: String,
    val expiration: Instant
)
