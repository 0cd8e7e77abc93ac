package focus

import androidx.compose.foundation.focusable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester

/** Key (D-pad) focus order of the banner sheet's rows (app.ads5.SlidingContainerContent). */
object FocusModifiers {

    /**
     * While [enabled] (the row is shown and takes part in the key navigation), [modifier] gets
     * [self] as its focus requester, [up]/[down] as the rows above and below it (also previous/
     * next), and, for a row that is not focusable on its own (a text, [makeFocusable]), focusable();
     * otherwise [modifier] is returned as it is.
     */
    @JvmStatic
    fun focusNavigation(
        modifier: Modifier,
        enabled: Boolean,
        self: FocusRequester,
        up: FocusRequester,
        down: FocusRequester,
        makeFocusable: Boolean,
    ): Modifier {
        if (!enabled) return modifier
        val navigation = modifier.focusRequester(self).focusProperties {
            this.up = up
            this.previous = up
            this.down = down
            this.next = down
        }
        return if (makeFocusable) navigation.focusable() else navigation
    }
}
