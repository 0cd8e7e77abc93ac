// Stand-in for the Dailymotion player SDK's PlayerView (vendor SDK, absent from the registry): the player's view; seekTo is inert.
package com.dailymotion.player.android.sdk

import android.content.Context
import android.widget.FrameLayout

open class PlayerView(context: Context) : FrameLayout(context) {
    /** Moves the web player to [position]; the stand-in has no player. */
    open fun seekTo(position: Int) {
    }
}
