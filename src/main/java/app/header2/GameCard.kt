/*
 * Display data for one game entry with an optional archive link; date defaults to the current
 * epoch milliseconds when each instance is built.
 */
package app.header2

data class GameCard(
    val areaName: String,
    val archiveButton: GameButton?,
    @JvmField val gameButton: GameButton,
    val image: String,
    val color: Int?,
    @JvmField val title: String,
    val subtitle: String,
    val date: Long = System.currentTimeMillis()
)
