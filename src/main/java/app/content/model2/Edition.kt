package app.content.model2

/**
 * Codes are held as sets, so duplicate entries collapse to one.
 */
internal data class Edition(
    val allowed: Boolean,
    val enabled: Set<String>,
    val disabled: Set<String>
)
