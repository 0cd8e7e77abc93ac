package section

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.article.ArticleViewModel
import app.article.NewsCoverUiState
import app.article.ScreenContent
import compose.bridge.ComposeCall

/**
 * The body of a section screen inside its pull-to-refresh box (AppHelpers.sectionScreen): the
 * cover of [section] as app.article.ScreenContent draws it (list, spinner, error, sticky ad and
 * the paywall / TTS dialogs) over [viewModel]'s [uiState], in [listState]; [scrollFlag] is the
 * screen's "back to the top" request.
 */
class SectionContent(
    private val section: String,
    private val viewModel: ArticleViewModel,
    private val uiState: State<NewsCoverUiState>,
    private val listState: LazyListState,
    private val scrollFlag: MutableState<Boolean>
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // collectAsState's state is a MutableState underneath; ScreenContent takes it as one.
        @Suppress("UNCHECKED_CAST")
        val state = uiState as MutableState<NewsCoverUiState>
        ComposeCall.call(composer) {
            ScreenContent(section, viewModel, state, listState, scrollFlag).Content(scope)
        }
    }
}
