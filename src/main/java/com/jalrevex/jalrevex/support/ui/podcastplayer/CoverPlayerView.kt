/*
 * Inflates ViewBasePlayerBinding into itself and hands its play button, time labels, seek bar,
 * loader and root to BasePlayerView, which then does all the player logic.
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
import databinding.ViewBasePlayerBinding

class CoverPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BasePlayerView(context, attrs) {

    private val binding = ViewBasePlayerBinding.inflate(LayoutInflater.from(context), this, true)
    override val playButton: AppCompatImageView = binding.playPauseButton
    /**
     * Typed Nothing? and set to null, so the base class's null-safe calls leave out rewind,
     * forward and speed controls.
     */
    override val rewindButton: Nothing? = null
    override val forwardButton: Nothing? = null
    override val speedButton: Nothing? = null
    override val timeProgress: FontTextView = binding.timeProgress
    override val timeTotal: FontTextView = binding.timeTotal
    override val seekBar: AppCompatSeekBar = binding.seekBar
    override val progressCircular: ProgressBar = binding.loader
    override val root: ConstraintLayout = binding.root
}
