/*
 * Draws the notifications screen's loading state as a spinner centred in a box that fills the
 * screen. The one shared instance, content, is the composable lambda given to an
 * animated-visibility content slot.
 */
package notifications

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

/** The alert screen's loading state (AppHelpers.notificationsScreen): a spinner in the middle of the screen. */
class NotificationsLoadingContent private constructor() : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Masked with 17, a value of 16 means the caller reports no changed input. If the composer
        // may also skip, the group's earlier output is reused and nothing is drawn again.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeCall.call(composer) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }

    /**
     * The private constructor makes this the only instance. It holds no state, so one instance
     * serves every composition.
     */
    companion object {
        @JvmField
        val content = NotificationsLoadingContent()
    }
}
