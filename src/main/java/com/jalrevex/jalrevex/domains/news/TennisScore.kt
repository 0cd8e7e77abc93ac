/*
 * Score subtype whose only data is a list of set-score strings.
 */
package com.jalrevex.jalrevex.domains.news

data class TennisScore (
        val setScores: List<String>
) : Score()
