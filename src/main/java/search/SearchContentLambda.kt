/*
 * Supplies the body of a composable content slot from the search UI state, chosen by mode: mode 0
 * builds the news section with its five callbacks, mode 1 the tag chips and any other mode the
 * author chips. Mode 0 reads the lists and result count from the current state value, then passes
 * them with the callbacks to LoginUtils.NewsSection.
 */
package search

import app.auth2.LoginUtils
import app.screens.AuthorTagChips
import composition.l1_2
import composition.l_2
import composition.m_2
import composition.q_2
import z.o_2

class SearchContentLambda(private val state: l1_2<SearchUiState>, private val viewModel: SearchViewModel2, private val mode: Int) : Function3<o_2, m_2, Int, Unit> {
    /**
     * The secondary constructor takes its arguments in the other order and always selects mode 0.
     */
    constructor(viewModel: SearchViewModel2, state: l1_2<SearchUiState>) : this(state, viewModel, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: o_2, composer: m_2, changed: Int) {
        when (mode) {
            0 -> {
                val newsList = state.value.newsList
                val tagsList = state.value.tagsList
                val authorsList = state.value.authorsList
                val numberResults = state.value.numberResults
                val composerImpl = composer as q_2

                // Each callback is remembered and only rebuilt when the view model changes.
                composerImpl.U(5004770)
                // A TagUpdateLambda is built and stored with e0 only when h reports a change for
                // the view model or K returns l_2.b; otherwise the value from K is reused. The
                // same U, h, K, e0 and p(false) order is kept for each callback below.
                val tagChanged = composerImpl.h(viewModel)
                var tagValue = composerImpl.K()
                if (tagChanged || tagValue === l_2.b) {
                    tagValue = TagUpdateLambda(viewModel, 0)
                    composerImpl.e0(tagValue)
                }
                // The tag callback uses TagUpdateLambda mode 0, which opens alerts from two
                // strings.
                val onTagClick = tagValue as Function2<Any?, Any?, Unit>
                composerImpl.p(false)

                composerImpl.U(5004770)
                val chipChanged = composerImpl.h(viewModel)
                var chipValue = composerImpl.K()
                if (chipChanged || chipValue === l_2.b) {
                    chipValue = SearchActionLambda(viewModel, 2)
                    composerImpl.e0(chipValue)
                }
                // The chip callback is SearchActionLambda mode 2, which switches between the
                // author and tag lists.
                val onChipClick = chipValue as Function1<Any?, Unit>
                composerImpl.p(false)

                composerImpl.U(5004770)
                val newsChanged = composerImpl.h(viewModel)
                var newsValue = composerImpl.K()
                if (newsChanged || newsValue === l_2.b) {
                    // Mode 3 opens an article or an express URL.
                    newsValue = SearchActionLambda(viewModel, 3)
                    composerImpl.e0(newsValue)
                }
                val onNewsClick = newsValue as Function1<Any?, Unit>
                composerImpl.p(false)

                composerImpl.U(5004770)
                val colorChanged = composerImpl.h(viewModel)
                var colorValue = composerImpl.K()
                if (colorChanged || colorValue === l_2.b) {
                    // ColorKey mode 2 is passed on as a no-argument action.
                    colorValue = ColorKey(viewModel, 2)
                    composerImpl.e0(colorValue)
                }
                val colorAction = colorValue as Function0<Unit>
                composerImpl.p(false)

                composerImpl.U(5004770)
                val videoChanged = composerImpl.h(viewModel)
                var videoValue = composerImpl.K()
                if (videoChanged || videoValue === l_2.b) {
                    // Mode 4 reaches SearchActionLambda's else branch, which expects a
                    // ListCardItem.
                    videoValue = SearchActionLambda(viewModel, 4)
                    composerImpl.e0(videoValue)
                }
                val onVideoClick = videoValue as Function1<Any?, Unit>
                composerImpl.p(false)

                LoginUtils.NewsSection(
                    newsList,
                    tagsList,
                    authorsList,
                    numberResults,
                    onTagClick,
                    onChipClick,
                    onNewsClick,
                    colorAction,
                    onVideoClick,
                    composerImpl,
                    0
                )
            }
            1 -> AuthorTagChips(state.value.tagsList, viewModel, composer)
            else -> AuthorTagChips(state.value.authorsList, viewModel, composer)
        }
    }
}
