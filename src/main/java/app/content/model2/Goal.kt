/*
 * Pairs a name with a minute, and both are kept as strings.
 */
package app.content.model2

internal data class Goal(val name: String, val minute: String)
