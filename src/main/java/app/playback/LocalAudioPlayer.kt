package app.playback

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The activity's audio player in composition (the article audio buttons and the sticky banner
 * read it; R8's gw.f_2.A): the host activity provides the AudioPlayer it holds (DispatchFunction0
 * kind 14 builds it); without one the audio buttons are not shown.
 */
val LocalAudioPlayer = staticCompositionLocalOf<AudioPlayer?> { null }
