/*
 * Watches a lifecycle and, on destroy, clears AudioPlayer's shared state and unregisters itself;
 * every other callback does nothing.
 */
package app.playback

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PlayerLifecycleObserver(
    private val player: AudioPlayer
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        val owner = player.lifecycleOwner
        // Checks the player's own owner rather than the one passed in, so a configuration change
        // leaves both the state and this observer in place.
        if (owner != null && !owner.isChangingConfigurations) {
            AudioPlayer.sharedState.value = null
            owner.lifecycle.removeObserver(this)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
