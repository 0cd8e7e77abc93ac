/*
 * Shows an indeterminate circular progress indicator in the centre of all the space its parent
 * allows, emitted through ComposeCall.call with the caller's composer; the changed mask is never
 * read.
 */
package widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

object LoadingIndicators {
    /** A progress indicator in the middle of the available space. */
    @JvmStatic
    fun LoadingIndicator(composer: Composer, changed: Int) {
        ComposeCall.call(composer) {
            // fillMaxSize lets the Box take the whole area, so centring is relative to the area
            // and not to the indicator's size.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
