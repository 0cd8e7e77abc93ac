package com.jalrevex.jalrevex.domains.news

/**
 * One group of a recipe's ingredients: its title (null when the group has none) and the
 * ingredient lines.
 */
data class Ingredients(
    val title: String?,
    val elements: List<String>,
)
