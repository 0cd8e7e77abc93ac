/*
 * Keeps a word-length model for one language and pace across RANGES slots, each holding a running
 * sum of average word lengths and a sample count. buildCurrentRanges and persist both turn these
 * into per-slot means, leaving slots with no samples at 0.0. persist writes the means as one
 * comma-separated string under the key model_<language>_<pace value>.
 */
package com.evsanor.dravino.android.radio.player.tts

import android.content.SharedPreferences

class TtsModelImage(val language: String, val pace: Pace, private val prefs: SharedPreferences) {

    companion object {
        const val PREF_NAME = "model_image"
        const val RANGES = 12
    }

    private val _name: String = "model_${language}_${pace.value}"
    private val _ranges: Array<Double> = Array(RANGES) { 0.0 }
    private val _rangeCount: Array<Int> = Array(RANGES) { 0 }
    /**
     * REGULAR gives 1.0 and FAST gives 1.5.
     */
    val speechRate: Double by lazy { (pace.value / 100.0) }

    fun buildCurrentRanges(): Array<Double> {
        return (0 until RANGES).map { i ->
            if (_rangeCount[i] == 0) _ranges[i]
            else (_ranges[i] / _rangeCount[i])
        }.toTypedArray()
    }

    fun persist() {
        prefs.edit().putString(
            _name,
            _ranges
                .mapIndexed { i, d -> if (_rangeCount[i] == 0) d else d / _rangeCount[i] }
                .joinToString()
        ).apply()
    }

    fun updateModelIndices(index: Int, wordsLen: List<Double>) {
        // The index must lie in 0 until RANGES, or the array access throws.
        _rangeCount[index]++

        val accum = _ranges[index]

        // The average of the list is added to the sum. Calls with [4.0, 6.0] and then [2.0] give a
        // sum of 7.0 over 2 samples, which is a mean of 3.5. An empty list averages to NaN, which
        // then stays in that slot's sum.
        _ranges[index] = accum + wordsLen.average()
    }

}
