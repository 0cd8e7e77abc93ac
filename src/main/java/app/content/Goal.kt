/*
 * One scored goal; both player and minute are kept as plain strings.
 */
package app.content

data class Goal(
    val player: String,
    val minute: String
)
