/*
 * Groups an allowed flag with mutable sets of enabled and disabled strings.
 */
package app.content.model2

data class Edition(
    val allowed: Boolean,
    val enabled: MutableSet<String>,
    val disabled: MutableSet<String>
)
