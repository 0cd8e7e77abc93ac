/*
 * Turns a sequence of displayed frames into timed reading statistics for one entity. A frame
 * becomes current through setNewFrame, and any frame already current is flushed first. Visible
 * time runs from the last startReadingMapPlayingTime call (or from construction). Hidden stretches
 * are bracketed by start/stop pausing calls and summed into hideDuration, which is then taken off
 * the frame's reading duration. Flushed frames go into the entity, and whole batches go to the
 * service; finish flushes the last frame and sends whatever is left.
 */
package com.evsanor.dravino.android.core.analytics.readingmap

import com.evsanor.dravino.android.core.analytics.readingmap.model.BaseFrame
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig

class ReadingMapHelper(private val readingMapEntity: ReadingMapEntity?,
                       private val service: ReadingMapService?) {

    /**
     * Set only through setNewFrame or cleared by reset, so at most one frame is pending at a time.
     */
    var currentFrame: BaseFrame? = null
        private set
    /**
     * Not reset between frames, so each frame's duration counts from the most recent
     * startReadingMapPlayingTime call.
     */
    private var startPlayingTime: Long = System.currentTimeMillis()
    private var startHideTime: Long = 0
    private var hideDuration: Long = 0
    /**
     * Read once on first use; if the config has no value it is 0, and then no frame is dropped for
     * being short.
     */
    private val debounce: Int by lazy {
        SmartFlowConfig.getInstance().value?.pageViewDebounceTimeout ?: 0
    }

    /**
     * Clears the pending frame and the pause counters but leaves startPlayingTime untouched.
     */
    private fun reset() {
        currentFrame = null
        startHideTime = 0
        hideDuration = 0
    }

    private fun sendCurrentFrame() {
        if (currentFrame != null) {
            var duration: Long = System.currentTimeMillis() - startPlayingTime
            // Clamps a negative difference, as after a clock change, so nothing below gets a
            // negative time.
            if (duration < 0) {
                duration = 0
            }

            // Frames shown for less than the debounce timeout are dropped
            if (duration - debounce < 0) {
                reset()
                return
            }

            // Example: shown for 10000 ms with 3000 ms hidden gives duration 10000 and reading
            // duration 7000.
            currentFrame?.setStartTime(ReadingMapEntity.getSimpleDateFormat().format(startPlayingTime))
            currentFrame?.setDuration(duration)
            currentFrame?.setReadingDuration(duration - hideDuration)

            readingMapEntity?.also {
                // When addFrame reports true, a copy is sent so the entity's own frame list can be
                // emptied at once for the next batch.
                if (it.addFrame(currentFrame)) {
                    service?.processStatisticsAsync(it.clone())
                    it.clearFrames()
                }
            }

            reset()
        }
    }

    fun finish() {
        sendCurrentFrame()

        readingMapEntity?.also {
            // Returns when frames is null or empty, so an entity with nothing to report is never
            // sent.
            if (it.frames?.isEmpty() != false) {
                return
            }
            service?.processStatisticsAsync(it)
        }
    }

    /**
     * true ends a pause and false starts one.
     */
    fun readingStatStartStop(start: Boolean) {
        if (start) {
            stopReadingMapPausingTime()
        } else {
            startReadingMapPausingTime()
        }
    }

    fun setNewFrame(currentFrame: BaseFrame?) {
        sendCurrentFrame()
        this.currentFrame = currentFrame
    }

    fun startReadingMapPausingTime() {
        startHideTime = System.currentTimeMillis()
    }

    fun startReadingMapPlayingTime() {
        startPlayingTime = System.currentTimeMillis()
    }

    fun stopReadingMapPausingTime() {
        // With no pause open this does nothing, so a stop without a matching start adds no time.
        if (startHideTime > 0) {
            var number: Long = System.currentTimeMillis() - startHideTime
            if (number < 0) number = 0

            hideDuration += number

            startHideTime = 0
        }
    }
}
