/*
 * Starts loadReelsAction through launchInScope on the view model's dispatcher.
 */
package app.reels.player

import android.content.Context

internal suspend fun ReelsViewModel.loadReelsLauncher(context: Context, reelId: String?) {
    launchInScope(dispatcher) {
        loadReelsAction(context, reelId)
    }
}
