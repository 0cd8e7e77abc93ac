/*
 * Builds a coroutine block that requests focus only when isFavourite is true.
 */
package app.ads5

import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.focus.FocusRequester

public fun toggleCoroutine(isFavourite: Boolean, callbacks: FocusRequester): suspend CoroutineScope.() -> Unit = {
    if (isFavourite) {
        callbacks.requestFocus()
    }
}
