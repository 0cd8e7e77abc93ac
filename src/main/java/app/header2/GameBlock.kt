/*
 * Feed item pairing one or two game cards, where the second may be null.
 */
package app.header2

data class GameBlock(
    val first: GameCard,
    val second: GameCard?
) : BlockItem()
