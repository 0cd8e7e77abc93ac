/*
 * Defines the playback contract that RadioMediaPlayer implements: position and duration readings,
 * an adjustable speech rate, and calls to set up, load, start, pause, seek, reset and release the
 * player.
 */
package com.evsanor.dravino.android.radio.player

import android.content.Context
import com.evsanor.dravino.android.radio.model.RadioArticle

interface RadioPlayer {

    val currentPosition: Long

    val duration: Long

    var speechRate: Int

    fun initMediaPlayer(context: Context, language: String, forceUseEnglish: Boolean)

    fun isPlaying(): Boolean

    fun pause()

    fun release()

    fun reset()

    fun seekTo(position: Long)

    fun setDataSource(baseContext: Context, article: RadioArticle)

    fun start()

}
