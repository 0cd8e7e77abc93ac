package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A busy overlay over the whole screen: a translucent scrim with a spinner in its middle, drawn
 * over the content while it works ([modifier] on the scrim; null for none).
 */
@Composable
fun ProgressOverlay(modifier: Modifier?) {
    Box(
        (modifier ?: Modifier).fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
