/*
 * Draws the edition picker from one view model flow, which supplies both the edition list and the
 * selected language. Shown editions are sorted by order, and each is followed by its shown
 * sub-editions, one level deep. Tapping a row launches switchEdition in a coroutine tied to the
 * composition.
 */
package app.news.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.adapter.AppTheme
import app.content.model2.EditionEntity
import app.editions.EditionsViewModel
import app.editions.switchEdition
import com.jalrevex.jalrevex.R
import dimens.Dimens
import kotlinx.coroutines.launch

object NewsUiHelpers {

    /**
     * "/myzone/editions": the editions of EditionsViewModel.editionsFlow (shown ones, by order, each
     * followed by its shown sub-editions), the selected one marked. Choosing one runs switchEdition
     * (tracking, the "selectedEdition" preference, the locale, back to /splash). Back leaves the
     * screen (ActionFunction 16).
     */
    @JvmStatic
    @Composable
    fun ViewModelScreen() {
        val viewModel: EditionsViewModel = hiltViewModel()
        val context = LocalContext.current
        // This scope belongs to the composition, so leaving the screen cancels any switchEdition
        // call still running.
        val scope = rememberCoroutineScope()
        val uiState = viewModel.editionsFlow.collectAsState().value
        BackHandler { AppUiUtils.applyRightLeftTransition(viewModel.navigator) }
        // Only EditionEntity items count, and a hidden parent also hides its sub-editions. For
        // example, A(order 2) and B(order 1, with subs b2 of order 2 and b1 of order 1) give B,
        // b1, b2, A.
        val editions = uiState.editions.filterIsInstance<EditionEntity>().filter { it.show }.sortedBy { it.order }
            .flatMap { listOf(it) + it.subEdition.filter { sub -> sub.show }.sortedBy { sub -> sub.order } }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Dimens.large)) {
            Text(stringResource(R.string.my_zone_editions), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
            editions.forEach { edition ->
                val onSelect = { scope.launch { viewModel.switchEdition(edition.name, edition.lang, context) }; Unit }
                Row(Modifier.fillMaxWidth().clickable(onClick = onSelect)) {
                    // The mark compares language, not name, so every entry with the selected lang
                    // shows as selected.
                    RadioButton(selected = edition.lang == uiState.editionSelected, onClick = onSelect)
                    Text(edition.name, style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
                }
            }
        }
    }
}
