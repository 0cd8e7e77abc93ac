/*
 * A closed set of recipe row kinds, each also a BodyElement, so a when over RecipeSummaryRow needs
 * no else branch once it covers all six.
 */
package com.jalrevex.jalrevex.domains.news

sealed class RecipeSummaryRow : BodyElement() {
    data class IngredientsHeader(val time: String, val diners: String, val difficulty: String) : RecipeSummaryRow()
    data class IngredientsTitle(val title: String) : RecipeSummaryRow()
    /**
     * hasDivider defaults to true and is a var, so it can change after construction.
     */
    data class IngredientsRow(val name: String, var hasDivider: Boolean = true) : RecipeSummaryRow()
    data class StepsRow(
        val index: Int,
        val title: String,
        val description: String,
        val tooltip: String,
        val photoUrl: String,
        val photoFooter: String,
        val photoAuthor: String,
        val video: Video?,
        var hasDivider: Boolean = true
    ) : RecipeSummaryRow()
    object StepsHeader : RecipeSummaryRow()
    object BlockFooter : RecipeSummaryRow()
}
