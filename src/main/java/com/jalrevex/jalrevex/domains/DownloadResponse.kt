/*
 * Holds download counts and derives the share of successes as a whole-number percentage.
 */
package com.jalrevex.jalrevex.domains

data class DownloadResponse(val downloadingNews: Boolean, val success: Int, val error: Int, val total: Int, var finished: Boolean = false) {
    fun successPercentage(): Int {
        // A zero total returns 0; 2 of 3 gives 66 because integer division truncates.
        return if (total == 0) 0 else success * 100 / total
    }
}
