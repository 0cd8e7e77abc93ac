package app.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/*
 * The pieces of ContentRenderer's settings list (kind 3): the header item, the item after it when
 * the header shows, one item a setting and the footer. Nothing constructs that kind and the sources
 * hold no such settings list (the app's settings are app.theme's text size and colour mode), so the
 * items draw nothing (GUESS; see NOTES-render).
 */

/** The settings screen's view model, as the list's items receive it. */
typealias SettingsViewModel = androidx.lifecycle.ViewModel

/** What the settings list shows: its [items] and whether the header's extra item is hidden. */
data class SettingsUiState(
    val items: List<Any?> = emptyList(),
    val isHeaderHidden: Boolean = false,
)

object SettingsComposables {
    /** The list's first item. */
    val header: @Composable LazyItemScope.() -> Unit = {}
}

/**
 * The single items around the settings (compiled form: item scope, composer, changed flags):
 * kind 0 the one after the header, kind 1 the footer.
 */
class SettingsItemLambda(
    val viewModel: SettingsViewModel,
    val context: Context,
    val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {}
}

/** One item a setting (compiled form: item scope, index, composer, changed flags). */
class SettingsListContent(
    val items: List<*>,
    val viewModel: SettingsViewModel,
    val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index outside the list throws, as the list's own item lambdas do.
        items[index]
    }
}
