/*
 * Composable entry that, for a nonzero id, wraps the id-0 variant in ThemeProvider; the id-0
 * variant only forces the fragment's view model into existence.
 */
package app.lifecycle2

import androidx.compose.runtime.Composable
import app.screens.ComposeHelpers

class LocalStoreContentLambda(val fragment: LocalStoreFragment, val id: Int) {
    @Composable
    fun Content() {
        when (id) {
            0 -> {
                fragment.requireViewModel()
            }
            else -> {
                ComposeHelpers.ThemeProvider(null) {
                    LocalStoreContentLambda(fragment, 0).Content()
                }
            }
        }
    }
}
