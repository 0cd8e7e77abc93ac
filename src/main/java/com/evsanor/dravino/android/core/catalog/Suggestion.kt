/*
 * Models the entries of a suggestion list as a sealed hierarchy. Named items (trending, history,
 * story) extend SuggestionItem, and the three section headers are singleton SuggestionTitle
 * objects.
 */
package com.evsanor.dravino.android.core.catalog

import com.google.gson.JsonObject

sealed class Suggestion {
    data class TrendingItem(override val name: String) : SuggestionItem(name) {
        /**
         * Reads the JSON "name" field; if the key is missing, asString is called on null and
         * fails.
         */
        constructor(jsonData: JsonObject) : this(jsonData["name"].asString)
    }
    data class HistoryItem(override val name: String) : SuggestionItem(name)
    data class StorySuggestionItem(override val name: String) : SuggestionItem(name)

    open class SuggestionItem(open val name: String) : Suggestion()

    object StorySuggestionTitle : SuggestionTitle()
    object HistoryTitle : SuggestionTitle()
    object TrendingTitle : SuggestionTitle()

    open class SuggestionTitle : Suggestion()
}
