package com.evsanor.dravino.android.search

/**
 * One entry of the user's search history: the text searched for.
 */
data class SearchHistory(@JvmField val value: String)
