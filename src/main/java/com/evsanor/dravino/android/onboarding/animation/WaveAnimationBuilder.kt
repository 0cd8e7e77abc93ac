/*
 * Builds one AnimatorSet that plays a subclass-made animator for each view in a grid. Each view's
 * start is delayed according to its row and column, so the animation runs as a wave from the
 * top-left cell, or toward it when isReversed is set. buildAnimatorSet calls initialize, which
 * stores the grid and frame duration and computes each cell's start time in frames. It then calls
 * fill, which reads that stored state, so fill must run after initialize.
 */
package com.evsanor.dravino.android.onboarding.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View

abstract class WaveAnimationBuilder @JvmOverloads constructor(
    private val horizontalThreshold: Float = 0f,
    private val horizontalStep: Float = 0f,
    private val verticalThreshold: Float = 0f,
    private val verticalStep: Float = 0f
) {

    var isReversed = false

    private lateinit var views: Array<Array<View>>

    private var frameDuration = 0L

    private lateinit var timings: Array<FloatArray>


    private fun calculateTimings(
        timings: Array<FloatArray>,
        horizontalThreshold: Float,
        horizontalStep: Float,
        verticalThreshold: Float,
        verticalStep: Float
    ): Float {
        var maxTime = 0f
        val rowsCount = timings.size

        // With no rows, maxTime stays 0 and the total is one frame.
        if (rowsCount > 0) {
            for (i in 0 until rowsCount) {
                val row = timings[i]
                val rowLength = row.size

                for (j in 0 until rowLength) {
                    // Example with horizontalThreshold 1 and horizontalStep 0.5: j=0 gives 0, j=1
                    // gives 1, and j=2 gives 2+0.5=2.5. The first gap is the threshold alone; each
                    // later gap adds threshold plus step. Rows use the vertical pair in the same
                    // way.
                    val timeX = j * horizontalThreshold + maxOf(0, j - 1) * horizontalStep
                    val timeY = i * verticalThreshold + maxOf(0, i - 1) * verticalStep
                    val time = timeX + timeY

                    maxTime = kotlin.math.max(maxTime, time)

                    row[j] = time
                }
            }
        }

        return maxTime
    }

    private fun generateTimings(views: Array<Array<View>>): Array<FloatArray> {
        return Array(views.size) { index -> FloatArray(views[index].size) }
    }

    private fun initialize(views: Array<Array<View>>, frameDuration: Long): Int {
        this.views = views
        this.frameDuration = frameDuration
        timings = generateTimings(views)

        val waveEndTime = calculateTimings(
            timings,
            horizontalThreshold,
            horizontalStep,
            verticalThreshold,
            verticalStep
        )

        // The last cell starts at maxTime frames and runs one frame. Example: 100 ms frames and
        // maxTime 2.5 give 350 ms.
        return (frameDuration * (waveEndTime + 1)).toInt()
    }

    private fun fill(set: AnimatorSet, totalDuration: Int) {
        for (i in views.indices) {
            val row = views[i]
            for (j in row.indices) {
                val view = row[j]
                var startDelay = if (isReversed) {
                    // This mirrors the delay so the last cell starts first. Example: total 350 and
                    // frame 100 give a delay of 250 for time 0 and a delay of 0 for time 2.5.
                    totalDuration - timings[i][j] * frameDuration - frameDuration
                } else {
                    timings[i][j] * frameDuration
                }
                val animator = createAnimator(view)
                animator.startDelay = startDelay.toLong()
                animator.duration = frameDuration
                // Views that implement WaveAnimationView get each animator after its timing is
                // set.
                if (view is WaveAnimationView) {
                    view.onAnimatorCreated(animator)
                }
                set.play(animator)
            }
        }
    }


    abstract fun createAnimator(view: View): Animator


    fun buildAnimatorSet(views: Array<Array<View>>, frameDuration: Long): AnimatorSet {
        val totalDuration = initialize(views, frameDuration)

        val set = AnimatorSet()
        fill(set, totalDuration)

        return set
    }
}
