package app.callbacks4

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.ads.sticky.StickyAdsViewModel
import app.ads.sticky.StickyFlagState
import imagepainter.SwitchFunction1

/**
 * One-argument callbacks over one captured value; [kind] picks the body. 17 is the options of
 * NavActionHandler's replacing navigation: the screen being left (its id, null when there is none)
 * is popped too, so the new one takes its place. 24 is the sticky ad's close handler.
 */
@Suppress("UNCHECKED_CAST")
class CallbackRouter(val captured: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            17 -> {
                val leftId = captured as Int?
                if (leftId != null) {
                    (p1 as NavOptionsBuilder).popUpTo(leftId, SwitchFunction1(23) as PopUpToBuilder.() -> Unit)
                }
            }
            24 -> {
                // The sticky ad's close button (ContentRenderer 10 sets it as the view's dismiss
                // handler, p1 the clicked view): the sticky ad no longer shows on this screen.
                (captured as StickyAdsViewModel).adFlow.value = StickyFlagState(false)
            }
            else -> throw IllegalStateException("CallbackRouter kind $kind")
        }
    }
}
