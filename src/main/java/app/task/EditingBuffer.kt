/*
 * Keeps text as a string plus an optional gap-buffer segment that stands in for one window of it,
 * so nearby edits change a char array instead of rebuilding the string. The first replace copies
 * up to 64 characters on each side of the edit into a new segment; later edits inside the window
 * move the segment's gap to the edit and write into it, growing the array when needed. An edit
 * outside the window flattens everything back into text and starts a new segment.
 */
package app.task

import aps.ads.CommonUtils

class EditingBuffer(
    text: String,
) {
    var text = text
    var gapBuffer: GapSegment? = null
    /**
     * These bound the range of text the segment stands in for, not the gap inside the segment,
     * which it keeps in its own gapStart and gapEnd.
     */
    var gapStart = -1
    var gapEnd = -1

    companion object {
        private const val MIN_BUFFER_SIZE = 255
        private const val GAP_BUFFER_SIZE = 128
        private const val GAP_EXTRA_START = 64
        private const val GAP_EXTRA_END = 64
    }

    /**
     * Text outside the window plus the characters the segment holds: replacing 10 characters of a
     * 1000-character text with 2 gives 1000 - 138 + 130 = 992.
     */
    val length: Int
        get() = gapBuffer?.let { gapBuffer ->
            (text.length - (gapEnd - gapStart)) + (gapBuffer.capacity - gapBuffer.gapLength())
        } ?: text.length

    fun replace(start: Int, end: Int, newText: String) {
        require(start <= end) { "start index must be less than or equal to end index: $start > $end" }
        require(start >= 0) { "start must be non-negative, but was $start" }

        val gapBuffer = gapBuffer
        if (gapBuffer == null) {
            // For replace(500, 510, "xy") on 1000 characters: capacity 255, s = e = 64, the gap
            // spans 66..191 and the window is text 436..574.
            val bufNewCapacity = maxOf(MIN_BUFFER_SIZE, newText.length + GAP_BUFFER_SIZE)
            val newChars = CharArray(bufNewCapacity)
            val s = minOf(start, GAP_EXTRA_START)
            val e = minOf(text.length - end, GAP_EXTRA_END)
            text.toCharArray(
                destination = newChars,
                destinationOffset = 0,
                startIndex = start - s,
                endIndex = start
            )
            text.toCharArray(
                destination = newChars,
                destinationOffset = bufNewCapacity - e,
                startIndex = end,
                endIndex = end + e
            )
            newText.toCharArray(
                destination = newChars, destinationOffset = s
            )
            val newSegment = GapSegment(0, 0.toByte())
            newSegment.capacity = bufNewCapacity
            newSegment.chars = newChars
            newSegment.gapStart = s + newText.length
            newSegment.gapEnd = bufNewCapacity - e

            this.gapBuffer = newSegment
            gapStart = start - s
            gapEnd = end + e
            return
        }

        val newStartLocal = start - gapStart
        val newEndLocal = end - gapStart

        // The edit reaches outside the buffered window: flatten the text and start over
        if (newStartLocal < 0 || newEndLocal > gapBuffer.capacity - gapBuffer.gapLength()) {
            this.text = this.toString()
            this.gapBuffer = null
            gapStart = -1
            gapEnd = -1
            // With the segment cleared, this call takes the first branch and recurses only once.
            replace(start, end, newText)
            return
        }

        val rangeLength = newEndLocal - newStartLocal
        val replacementLength = newText.length
        val lengthDelta = replacementLength - rangeLength
        val currentGapLen = gapBuffer.gapLength()

        if (lengthDelta > currentGapLen) {
            val lengthToAdd = lengthDelta - currentGapLen
            var newCapacity = gapBuffer.capacity * 2
            // Capacity 255, gap 5 and delta 300 need 295 more: 510 adds too little, so 1020 is
            // used.
            while (newCapacity - gapBuffer.capacity < lengthToAdd) {
                newCapacity *= 2
            }

            val newChars = CharArray(newCapacity)
            CommonUtils.copyCharsInto(
                source = gapBuffer.chars as CharArray,
                destination = newChars,
                destinationOffset = 0,
                startIndex = 0,
                endIndex = gapBuffer.gapStart
            )
            val trailingLength = gapBuffer.capacity - gapBuffer.gapEnd
            val newGapEnd = newCapacity - trailingLength
            CommonUtils.copyCharsInto(
                source = gapBuffer.chars as CharArray,
                destination = newChars,
                destinationOffset = newGapEnd,
                startIndex = gapBuffer.gapEnd,
                endIndex = trailingLength + gapBuffer.gapEnd
            )

            gapBuffer.chars = newChars
            gapBuffer.capacity = newCapacity
            gapBuffer.gapEnd = newGapEnd
        }

        // With gap 10..20 and edit 4..6, chars 6..10 move to 16..20 and the gap becomes 4..16,
        // swallowing the replaced range.
        if (newStartLocal < gapBuffer.gapStart && newEndLocal <= gapBuffer.gapStart) {
            val moveLength = gapBuffer.gapStart - newEndLocal
            CommonUtils.copyCharsInto(
                source = gapBuffer.chars as CharArray, destination = gapBuffer.chars as CharArray,
                destinationOffset = gapBuffer.gapEnd - moveLength,
                startIndex = newEndLocal,
                endIndex = gapBuffer.gapStart
            )
            gapBuffer.gapStart = newStartLocal
            gapBuffer.gapEnd -= moveLength
        } else if (newStartLocal < gapBuffer.gapStart && newEndLocal >= gapBuffer.gapStart) {
            // gapEnd is assigned first so gapLength() is read while both bounds still describe the
            // old gap.
            gapBuffer.gapEnd = newEndLocal + gapBuffer.gapLength()
            gapBuffer.gapStart = newStartLocal
        } else {
            // Adding the gap length maps content indexes to array indexes: with gap 4..16 and edit
            // 8..10, chars 16..20 move to 4..8 and the gap becomes 8..22.
            val newGapStartValue = newStartLocal + gapBuffer.gapLength()
            val newGapEndValue = newEndLocal + gapBuffer.gapLength()
            CommonUtils.copyCharsInto(
                source = gapBuffer.chars as CharArray,
                destination = gapBuffer.chars as CharArray,
                destinationOffset = gapBuffer.gapStart,
                startIndex = gapBuffer.gapEnd,
                endIndex = newGapStartValue
            )
            gapBuffer.gapStart += newGapStartValue - gapBuffer.gapEnd
            gapBuffer.gapEnd = newGapEndValue
        }

        // The growth step ensures the gap, now widened by the replaced range, fits newText.
        newText.toCharArray(gapBuffer.chars as CharArray, gapBuffer.gapStart, 0, newText.length)
        gapBuffer.gapStart += replacementLength
    }

    override fun toString(): String {
        val gapBuffer = gapBuffer ?: return text
        // The CharArray appends take an offset and a length, while the string appends take start
        // and end indexes.
        return StringBuilder()
            .append(text, 0, gapStart)
            .append(gapBuffer.chars as CharArray, 0, gapBuffer.gapStart)
            .append(
                gapBuffer.chars as CharArray, gapBuffer.gapEnd, gapBuffer.capacity - gapBuffer.gapEnd
            ).append(text, gapEnd, text.length)
            .toString()
    }
}
