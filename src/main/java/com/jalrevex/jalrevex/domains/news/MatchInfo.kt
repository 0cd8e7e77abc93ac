/*
 * Holds one match's data (competition, round, status code, both teams with their goal lists and a
 * set limit). The companion keeps tables that turn a sport's status code into a phase value, and
 * each sport table merges its own codes with the shared ones.
 */
package com.jalrevex.jalrevex.domains.news

import app.content.Goal

/**
 * Represents the info of a match
 */
data class MatchInfo (
    val sportId: String,
    val competition: String,
    val round: String,
    val status: String,
    val local: Team,
    val visitor: Team,
    val localGoals: List<Goal>,
    val visitorGoals: List<Goal>,
    /** maximum number of sets */
    val maxSets : Int) {

    companion object {
        const val SOCCER_ID = "futbol"
        const val BASKET_ID = "baloncesto"
        const val TENNIS_ID = "tenis"

        /** Status codes shared by every sport */
        val matchStatus = hashMapOf<String, Any>(
            "0" to MatchStatus.UNSTARTED,
            "7" to MatchStatus.FINISHED,
            "8" to MatchStatus.SUSPENDED,
            "9" to MatchStatus.POSPONED,
            "100" to MatchStatus.CANCELLED)

        /**
         * Plus builds a new map with the shared entries added last, so a repeated key would take
         * the shared value. Codes 1-6 repeat none.
         */
        val soccerStatus = (hashMapOf<String, Any>(
            "1" to SoccerStatus.FIRST_PART,
            "2" to SoccerStatus.HALFTIME,
            "3" to SoccerStatus.SECOND_HALF,
            "4" to SoccerStatus.FIRST_HALF_EXTRA_TIME,
            "5" to SoccerStatus.SECOND_HALF_EXTRA_TIME,
            "6" to SoccerStatus.PENALTIES) + matchStatus) as HashMap<String, Any>

        /**
         * Codes 10-14 cover extra periods. No entry exists for "6", so looking it up gives null,
         * while "7" gives FINISHED.
         */
        val basketStatus = (hashMapOf<String, Any>(
            "1" to BasketStatus.FIRST_QUARTER,
            "2" to BasketStatus.HALFTIME,
            "3" to BasketStatus.SECOND_QUARTER,
            "4" to BasketStatus.THIRD_QUARTER,
            "5" to BasketStatus.FOURTH_QUARTER,
            "10" to BasketStatus.FIRST_EXTRA_TIME,
            "11" to BasketStatus.SECOND_EXTRA_TIME,
            "12" to BasketStatus.THIRD_EXTRA_TIME,
            "13" to BasketStatus.FOURTH_EXTRA_TIME,
            "14" to BasketStatus.FIFTH_EXTRA_TIME) + matchStatus) as HashMap<String, Any>

        /**
         * For example, "3" gives THIRD_SET and "100" gives CANCELLED.
         */
        val tennisStatus = (hashMapOf<String, Any>(
                "1" to TennisStatus.FIRST_SET,
                "2" to TennisStatus.SECOND_SET,
                "3" to TennisStatus.THIRD_SET,
                "4" to TennisStatus.FOURTH_SET,
                "5" to TennisStatus.FIFTH_SET) + matchStatus) as HashMap<String, Any>
    }
}
