/*
 * Opens deep links through NavigationManager, with the front page as the fallback command and a
 * fade transition. Each event id is handled once, and the return value says whether navigation
 * happened.
 */
package app.deeplink

import android.content.Context
import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import androidx.core.os.bundleOf

class DeeplinkHandler(val navigationManager: NavigationManager) {
    /**
     * En donde su valor inicial no sea el mismo que el de la clase [DeeplinkEvent]
     */
    var lastEventId: Long = -10L

    fun handleEvent(event: DeeplinkEvent, context: Context): Boolean {
        val url = event.url
        // An event with a null or blank URL, or with the same id as the last handled event,
        // returns false without navigating.
        if (
            !url.isNullOrBlank() &&
            event.id != lastEventId
        ) {
            navigationManager.handleDeepLink(
                url,
                context,
                NavCommand("/home/frontPage", bundleOf()),
                TransitionType.Fade
            )
            // The id is stored only after handleDeepLink returns, so an event whose navigation
            // throws can be tried again.
            lastEventId = event.id
            return true
        }
        return false
    }
}
