/*
 * Estimates how long text-to-speech playback of a list of text parts takes, and maps a time target
 * back to a part index. onNewWord times each spoken word from wall-clock gaps and stores the
 * sample under that word. predict(Int) moves the new samples into the model image by word-length
 * bucket, then sums bucket durations over the remaining parts. findPosition and jumpTo reuse the
 * same estimate to seek by time or index. processNewPortion must come before word callbacks, and
 * without setModelImage no estimate is produced.
 */
package com.evsanor.dravino.android.radio.player.tts

import kotlin.math.absoluteValue
import kotlin.math.min

class TtsPredictionModel {
    var sentenceIndex: Int = 0
    var totalTimePlayed: Int = 0
    /**
     * Set when the character ending the last word is in _punctuations; the next sample then has
     * PUNCTUATION subtracted.
     */
    private var _puntcuation: Boolean = false
    /**
     * Holds every sample per word, while _newWords holds only those not yet flushed into the model
     * image by predict(Int).
     */
    private val _words: MutableMap<String, MutableList<Double>> = mutableMapOf()
    private val _newWords: MutableMap<String, MutableList<Double>> = mutableMapOf()
    private val _punctuations: String = ".,:;-/\\()"
    private var _prevTimestamp: Long = 0
    private var _previousWord: String = ""
    private var _sentencePlayedDuration: Long = 0
    private var _modelImage: TtsModelImage? = null
    var parts: List<String> = listOf()
    var prediction: Int = 0
    /**
     * Stores the pause start time; after resume it stores the paused span, which onNewWord adds to
     * _prevTimestamp once and then resets to 0.
     */
    private var beenPaused: Long = 0

    private val systemTimeInMillis: Long
        get() {
            return System.currentTimeMillis()
        }

    fun processNewPortion(portions: List<String>) {
        sentenceIndex = 0
        parts = portions
        // Only the first portion sets the timing baseline, so the gap before a later portion's
        // first word counts as a word duration.
        if (_prevTimestamp == 0L) _prevTimestamp = systemTimeInMillis
        totalTimePlayed = 0
        sentenceIndex = 0
    }

    /**
     * Returns -1 without a model image; otherwise it grows a window of parts from sentenceIndex
     * until its estimate passes the target, then keeps whichever of the last two windows lands
     * closer.
     */
    fun findPosition(target: Long): Int {
        val ranges = _modelImage?.buildCurrentRanges()
            ?: return -1

        var result = 0
        val test = totalTimePlayed.toLong()

        if (target > test) {
            // predicted duration of the sentences from the current one up to the candidate, and of the previous candidate
            var index = 0L
            var previous = 0L
            var count = 0

            while (test + index < target && sentenceIndex + count < parts.size - 1) {
                count++
                previous = index
                index = predict(StringTokens(parts.subList(sentenceIndex, sentenceIndex + count).joinToString()), ranges) - _sentencePlayedDuration
            }

            // Example with _sentencePlayedDuration 0: totalTimePlayed 1000, target 2500, windows
            // predicting 1200 then 1900 give gaps 300 and 400, so result drops from 2 to 1.
            result = min(count, parts.size - 1 - sentenceIndex)
            val test1 = (target - (test + previous)).absoluteValue
            val test2 = (target - (test + index)).absoluteValue
            if (test1 < test2) result--
        } else {
            var index = 0L
            var previous = 0L
            var count = 0

            // Walks backward with a negative count over the parts before sentenceIndex.
            while (test - index > target && sentenceIndex + count > 0) {
                count--
                previous = index
                index = predict(StringTokens(parts.subList(sentenceIndex + count, sentenceIndex).joinToString()), ranges) - _sentencePlayedDuration
            }

            // When the walk reached part 0, no rounding toward the nearer window is applied.
            if (sentenceIndex + count > 0) {
                val test1 = (target - (test - previous)).absoluteValue
                val test2 = (target - (test - index)).absoluteValue
                if (test1 < test2) count++
            }

            result = count
        }
        return sentenceIndex + result
    }

    fun jumpTo(newIndex: Int) {
        // Joins the parts between the old and new index, and their estimate is added or subtracted
        // depending on direction.
        val part = parts.subList(kotlin.math.min(newIndex, sentenceIndex), kotlin.math.max(newIndex, sentenceIndex)).joinToString()
        val forward = newIndex > sentenceIndex

        val ranges = _modelImage?.buildCurrentRanges()
            ?: return

        val preds = predict(StringTokens(part), ranges) - _sentencePlayedDuration
        totalTimePlayed = if (newIndex != 0) {
            if (forward) totalTimePlayed + preds.toInt() else totalTimePlayed - preds.toInt()
        } else 0

        // This also sets sentenceIndex and recomputes prediction.
        predict(newIndex)
    }

    fun predict(_index: Int) {
        sentenceIndex = _index

        if (_index >= parts.size) return

        // Bucket numbers match the ranges indices in the private predict: 10 for numbers, 11 for
        // keys contained in "*~%", otherwise two-character length bands starting at 4, so
        // "station" (7) goes to 2 and 18+ to 8.
        _newWords.forEach { (key, value) ->
            val probe: Int = when {
                key.toDoubleOrNull() != null || key.toFloatOrNull() != null -> 10
                "*~%".contains(key) -> 11
                key.length in (0 until 4) -> 0
                key.length >= 4 && key.length < 6 -> 1
                key.length >= 6 && key.length < 8 -> 2
                key.length >= 8 && key.length < 10 -> 3
                key.length >= 10 && key.length < 12 -> 4
                key.length >= 12 && key.length < 14 -> 5
                key.length >= 14 && key.length < 16 -> 6
                key.length >= 16 && key.length < 18 -> 7
                else -> 8
            }

            _modelImage?.run { updateModelIndices(probe, value) }
        }
        _newWords.clear()

        val ranges = _modelImage?.buildCurrentRanges()
            ?: return

        // Remaining parts' estimate plus time already played, giving an estimated total.
        prediction = predict(StringTokens(parts.subList(_index, parts.size).joinToString()), ranges) + totalTimePlayed
    }

    /**
     * Pause markers have fixed costs; commas and dashes add PUNCTUATION_SHORT each, dots
     * PUNCTUATION.
     */
    private fun predict(words: StringTokens, ranges: Array<Double>): Int {
        val noneNumWords = words.words.fold(0) { acc, word ->
            acc + when {
                word == "<paragraph_pause>" -> 250
                word == "<article_pause>" -> 2000
                word.toDoubleOrNull() != null || word.toFloatOrNull() != null -> ranges[10].toInt()
                "*~%".contains(word) -> ranges[11].toInt()
                word.length in (0 until 4) -> ranges[0].toInt()
                word.length >= 4 && word.length < 6 -> ranges[1].toInt()
                word.length >= 6 && word.length < 8 -> ranges[2].toInt()
                word.length >= 8 && word.length < 10 -> ranges[3].toInt()
                word.length >= 10 && word.length < 12 -> ranges[4].toInt()
                word.length >= 12 && word.length < 14 -> ranges[5].toInt()
                word.length >= 14 && word.length < 16 -> ranges[6].toInt()
                word.length >= 16 && word.length < 18 -> ranges[7].toInt()
                else -> ranges[8].toInt()
            }
        }

        return noneNumWords + words.commas * PUNCTUATION_SHORT + words.dashes * PUNCTUATION_SHORT + words.dots * PUNCTUATION
    }

    fun onNewWord(start: Int, end: Int) {
        val timeStamp = systemTimeInMillis
        // Subtracting the paused span keeps pause time out of the word's duration.
        val duration = timeStamp - (_prevTimestamp + beenPaused).also { beenPaused = 0 }
        // A word followed by punctuation has the pause cost removed, clamped at 0.
        val duration2 = kotlin.math.max((duration - if (_puntcuation) PUNCTUATION else 0), 0L)

        // The total is scaled by speechRate, but stored samples are not.
        totalTimePlayed += (duration * (_modelImage?.speechRate ?: 1.0)).toInt()
        _sentencePlayedDuration += duration2
        _prevTimestamp = timeStamp

        // The sample belongs to the word that just ended, not the one starting now.
        if (!_words.containsKey(_previousWord)) {
            _words[_previousWord] = mutableListOf(duration2.toDouble())
            _newWords[_previousWord] = mutableListOf(duration2.toDouble())
        } else {
            _words[_previousWord]?.add(duration2.toDouble())
            _newWords[_previousWord]?.add(duration2.toDouble())
        }

        // Records the word just started; its duration is sampled at the next boundary. An end past
        // the part is clamped to the part's end.
        _previousWord = parts[sentenceIndex].substring(
            start,
            if (end >= parts[sentenceIndex].length)
                parts[sentenceIndex].length
            else end
        )
        // Looks at the character at end, or the last character when end runs past the part.
        _puntcuation = parts[sentenceIndex][
                if (end >= parts[sentenceIndex].length)
                    parts[sentenceIndex].length - 1
                else end
        ] in _punctuations
    }

    fun pause() {
        beenPaused = systemTimeInMillis
    }

    fun resume() {
        if (beenPaused != 0L) {
            beenPaused = systemTimeInMillis - beenPaused
        }
    }

    fun setModelImage(modelImage: TtsModelImage) {
        // Persists the outgoing image before replacing it.
        _modelImage?.persist()
        _modelImage = modelImage
    }

    /**
     * Clears the per-sentence time that findPosition and jumpTo subtract from their estimates.
     */
    fun onNewSentence() {
        _sentencePlayedDuration = 0
    }

    companion object {
        const val PUNCTUATION: Int = 300
        const val PUNCTUATION_SHORT: Int = 200
    }
}
