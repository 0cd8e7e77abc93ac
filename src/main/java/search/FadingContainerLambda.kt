package search

import app.ads5.ScreenContent
import app.search.SearchScreens
import composition.m_2
import z.o_2

/** Content of a fading container: mode 0 shows the screen content, any other mode the loading placeholder. */
class FadingContainerLambda(private val mode: Int) : Function3<o_2, m_2, Int, Unit> {
    override fun invoke(scope: o_2, composer: m_2, changed: Int) {
        when (mode) {
            0 -> ScreenContent(composer, 0)
            else -> SearchScreens.LoadingPlaceholder(composer, 0)
        }
    }

    companion object {
        @JvmField
        val FADE_CONTENT = FadingContainerLambda(0)

        @JvmField
        val FADE_CONTENT_ALT = FadingContainerLambda(1)
    }
}
