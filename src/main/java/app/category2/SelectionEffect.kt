package app.category2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Waits for the next frame so the target is laid out before focus is requested.
suspend fun FocusRequester.SelectionEffect() {
    withFrameNanos { }
    requestFocus()
}
