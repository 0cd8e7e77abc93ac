/*
 * Closed set of radio screen state updates; each variant is a data class wrapping a single value,
 * so updates compare by content and a when over them can be exhaustive.
 */
package com.evsanor.dravino.android.radio.v2.ui

import com.evsanor.dravino.android.radio.events.ArticleChangedEvent

sealed interface RadioState {
    data class ArticleChanged(val event: ArticleChangedEvent) : RadioState

    data class PlaybackRateChanged(
        val value: Int
    ) : RadioState

    data class TimelineState(val isEnabled: Boolean) :
        RadioState

    data class Duration(
        val value: Int
    ) : RadioState

    data class Buffering(
        val isBuffering: Boolean
    ) : RadioState

    data class PlaybackState(
        val isPlaying: Boolean
    ) : RadioState
}
