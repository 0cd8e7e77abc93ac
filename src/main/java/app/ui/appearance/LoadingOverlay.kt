package app.ui.appearance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * While [isLoading], [content] (a progress indicator) is drawn centred over the whole area;
 * otherwise nothing is drawn.
 */
@Composable
fun LoadingOverlay(isLoading: Boolean, content: @Composable () -> Unit) {
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            content()
        }
    }
}
