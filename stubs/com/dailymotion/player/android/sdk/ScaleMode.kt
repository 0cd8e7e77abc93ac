// Stand-in for the Dailymotion player SDK's ScaleMode (absent from the tree and the registry): how the video fills the player; stringValue is what the web player is sent.
package com.dailymotion.player.android.sdk

sealed class ScaleMode(val stringValue: String) {
    object Fit : ScaleMode("fit")
}
