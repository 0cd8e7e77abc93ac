/*
 * Five set constants whose declaration order fixes their ordinals, from FIRST_SET at 0 to
 * FIFTH_SET at 4.
 */
package com.jalrevex.jalrevex.domains.news

enum class TennisStatus {
    FIRST_SET,
    SECOND_SET,
    THIRD_SET,
    FOURTH_SET,
    FIFTH_SET
}
