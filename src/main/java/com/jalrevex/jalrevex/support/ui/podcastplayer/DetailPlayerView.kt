/*
 * Inflates the detail player layout into this view and hands its buttons, time labels, seek bar,
 * loader and root to BasePlayerView as overrides.
 */
package com.jalrevex.jalrevex.support.ui.podcastplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrevex.jalrevex.support.ui.customview.FontTextView
import databinding.DetailPlayerBinding

class DetailPlayerView(
    context: Context,
    attrs: AttributeSet? = null,
) : BasePlayerView(context, attrs) {
    /**
     * Passing this with attachToParent true adds the inflated views as children here; it must come
     * first because every override below reads binding during initialization.
     */
    val binding = DetailPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    override val rewindButton: AppCompatImageView = binding.rewindButton

    /**
     * One view serves as both the play and the pause control.
     */
    override val playButton: AppCompatImageView = binding.playPauseButton

    override val forwardButton: AppCompatImageView = binding.forwardButton

    override val speedButton: FontTextView = binding.speedButton

    override val timeProgress: FontTextView = binding.timeProgress

    override val timeTotal: FontTextView = binding.timeTotal

    override val seekBar: AppCompatSeekBar = binding.seekBar

    /**
     * The layout's podcastLoader serves as the circular progress indicator.
     */
    override val progressCircular: ProgressBar = binding.podcastLoader

    override val root: ConstraintLayout = binding.root
}
