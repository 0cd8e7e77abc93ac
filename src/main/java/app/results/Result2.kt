package app.results

/**
 * A result block of an article, which LambdaDispatcher kind 0 draws (ViewHelper.Result2Content) as
 * kinds 1-3 draw the before/after, recipe and ingredients blocks. Nothing in the tree builds one or
 * names its fields (GUESS: a title and its lines of text, as an ingredients group has).
 */
data class Result2(val title: String?, val lines: List<String> = emptyList())
