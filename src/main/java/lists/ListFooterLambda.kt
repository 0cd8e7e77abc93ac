package lists

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.player.ui.ScreenContentLambda
import compose.bridge.ComposeCall
import feed.ReadLaterViewModel

/**
 * The read-later screen's footer content: ScreenContentLambda's [type] for [owner] (3 is the
 * notice after a card is removed, which opens the list or closes).
 */
class ListFooterLambda(private val owner: ReadLaterViewModel, private val type: Int) :
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        ComposeCall.call(composer) { ScreenContentLambda(owner, type)(scope) }
    }
}
