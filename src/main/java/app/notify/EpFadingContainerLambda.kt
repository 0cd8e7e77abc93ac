package app.notify

import androidx.compose.runtime.Composer
import app.ui.components.ComposeHelpers
import app.util.ContainerScope

/** Content lambda of an EpFadingContainer. */
object EpFadingContainerLambda : Function3<ContainerScope, Composer, Int, Unit> {

    /**
     * Ignores the scope and changed flags and always renders the promo section with changed flags
     * 0.
     */
    override fun invoke(scope: ContainerScope, composer: Composer, changed: Int) {
        ComposeHelpers.PromoSection(composer, 0)
    }
}
