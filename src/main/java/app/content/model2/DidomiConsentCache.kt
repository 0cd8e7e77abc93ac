/*
 * Holds purpose and vendor consent flags, each keyed by a nullable identifier.
 */
package app.content.model2

data class DidomiConsentCache(
    val purposes: Map<String?, Boolean>?,
    val vendors: Map<String?, Boolean>?
)
