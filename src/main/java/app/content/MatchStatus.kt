/*
 * Gives each match status a numeric code s and a display string, grouped by hundreds: common
 * states below 101, soccer in the 100s, basketball in the 200s, tennis in the 300s.
 */
package app.content

import com.jalrevex.jalrevex.R

/**
 * Entries that omit resId fall back to match_status_none, as COMMON_UNKNOWN and every tennis set
 * do.
 */
enum class MatchStatus(val s: Int, val resId: Int = R.string.match_status_none) {
    COMMON_UNKNOWN(-1),
    COMMON_UNSTARTED(0, R.string.match_status_unstarted),
    COMMON_FINISHED(7, R.string.match_status_finished),
    COMMON_SUSPENDED(8, R.string.match_status_suspended),
    COMMON_POSTPONED(9, R.string.match_status_postponed),
    COMMON_CANCELLED(100, R.string.match_status_cancelled),

    SOCCER_HALF_1(101, R.string.match_status_half_1),
    /**
     * Declared before the 102 break, so ordinal order differs from s order here.
     */
    SOCCER_HALF_2(103, R.string.match_status_half_2),
    SOCCER_BREAK(102, R.string.match_status_break),
    SOCCER_EXT_1(104, R.string.match_status_ext),
    SOCCER_EXT_2(105, R.string.match_status_ext),
    SOCCER_PENALTIES(106, R.string.match_status_penalties),

    BASKET_QUARTER_1(201, R.string.match_status_q1),
    BASKET_QUARTER_2(203, R.string.match_status_q2),
    BASKET_QUARTER_3(204, R.string.match_status_q3),
    BASKET_QUARTER_4(205, R.string.match_status_q4),
    BASKET_BREAK(202, R.string.match_status_break),
    /**
     * All five basketball extra periods share one label, so resId alone cannot tell them apart.
     */
    BASKET_EXT_1(210, R.string.match_status_ext),
    BASKET_EXT_2(211, R.string.match_status_ext),
    BASKET_EXT_3(212, R.string.match_status_ext),
    BASKET_EXT_4(213, R.string.match_status_ext),
    BASKET_EXT_5(214, R.string.match_status_ext),

    TENNIS_SET_1(301),
    TENNIS_SET_2(302),
    TENNIS_SET_3(303),
    TENNIS_SET_4(304),
    TENNIS_SET_5(305);

}
