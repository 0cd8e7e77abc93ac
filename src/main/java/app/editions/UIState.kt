/*
 * Screen state holding the selected edition code and the available editions.
 */
package app.editions

data class UIState(
    val editionSelected: String?,
    val editions: List<Any?>
)
