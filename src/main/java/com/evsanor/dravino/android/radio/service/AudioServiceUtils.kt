/*
 * Holds at most one audio-focus request at a time. Requesting focus first abandons any listener
 * already held, then wraps the caller's AudioServiceListener in a new system focus listener and
 * asks for permanent music-stream focus. Abandoning releases that listener and clears it.
 */
package com.evsanor.dravino.android.radio.service

import android.content.Context
import android.media.AudioManager

class AudioServiceUtils {

    private var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    private fun requestAudioFocus(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun abandonAudioFocusInternal(context: Context) {
        if (focusChangeListener != null) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(focusChangeListener)
        }
        // Cleared even when nothing was held, so a repeated abandon does nothing.
        focusChangeListener = null
    }

    private fun requestAudioFocusInternal(context: Context, audioServiceListener: AudioServiceListener?) {
        if (focusChangeListener != null) {
            // Abandoning the old listener first keeps this object from holding two system
            // requests, and it clears the field before the replacement is set.
            abandonAudioFocus(context)
        }
        focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange -> audioServiceListener?.onAudioFocusChange(focusChange) }
        requestAudioFocus(context)
    }

    fun requestAudioFocus(context: Context, audioServiceListener: AudioServiceListener?) {
        requestAudioFocusInternal(context, audioServiceListener)
    }

    fun abandonAudioFocus(context: Context) {
        abandonAudioFocusInternal(context)
    }

    interface AudioServiceListener {
        fun onAudioFocusChange(focusChange: Int)
    }

}
