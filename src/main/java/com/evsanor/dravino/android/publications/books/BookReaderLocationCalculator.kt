/*
 * Converts a raw reading position into a one-based location and a location total, both scaled by
 * the configured divider.
 */
package com.evsanor.dravino.android.publications.books

import com.evsanor.dravino.android.core.configuration.AppConfiguration

class BookReaderLocationCalculator (
    private val appConfiguration: AppConfiguration
) {
    fun calculateLocation(
        currentPosition: Int,
        maxPosition: Int
    ): Pair<Int, Int> {
        val divider = appConfiguration.readingSettings.bookLocationDivider
        var position = (currentPosition / divider)
            .let { location ->
                when(location) {
                    // A position below one divider falls back to units of 100, so 500 becomes
                    // location 5.
                    0 -> currentPosition / 100
                    else -> location
                }
            }
        // The total uses the same unit as the position, or is 1 when max is 0. For example,
        // divider 1000, position 2500 and max 10000 give (3, 10).
        val total = when (maxPosition) {
            0 -> 1
            else -> maxPosition / when(currentPosition / divider) {
                0 -> 100
                else -> divider
            }
        }.let { totalLocation ->
            when {
                // The increment is skipped once the position reaches the total.
                position < totalLocation -> position + 1
                else -> position
            }.let {
                position = it
            }
            totalLocation
        }

        return position to total
    }
}
