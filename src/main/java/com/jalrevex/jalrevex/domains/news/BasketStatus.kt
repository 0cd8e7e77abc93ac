package com.jalrevex.jalrevex.domains.news

/**
 * The period a basketball match is in, in playing order (MatchInfo maps the feed's codes 1-5 and
 * 10-14 onto it).
 */
enum class BasketStatus {
    FIRST_QUARTER,
    HALFTIME,
    SECOND_QUARTER,
    THIRD_QUARTER,
    FOURTH_QUARTER,
    FIRST_EXTRA_TIME,
    SECOND_EXTRA_TIME,
    THIRD_EXTRA_TIME,
    FOURTH_EXTRA_TIME,
    FIFTH_EXTRA_TIME
}
