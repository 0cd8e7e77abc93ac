/*
 * Six soccer match phases; declaration order sets each value's ordinal.
 */
package com.jalrevex.jalrevex.domains.news

enum class SoccerStatus {
    FIRST_PART,
    HALFTIME,
    SECOND_HALF,
    FIRST_HALF_EXTRA_TIME,
    SECOND_HALF_EXTRA_TIME,
    PENALTIES
}
