/*
 * Pairs a list of category strings with a list of allowed strings.
 */
package app.category

data class NewsPaperConfig(val categories: List<String>, val allowed: List<String>)
