package app.content.model2

/**
 * Either map may be null, which data equality treats differently from empty.
 */
data class DidomiConsentCache(
    val purposes: Map<String, String>?,
    val vendors: Map<String, String>?
)
