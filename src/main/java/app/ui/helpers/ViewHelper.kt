package app.ui.helpers

import android.media.AudioManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme
import app.results.Result2

/**
 * View-side state shared by the app's players: the system audio manager, fetched once from the
 * application context; null until then (or when the service is missing).
 */
object ViewHelper {
    @JvmStatic
    var audioManager: AudioManager? = null

    /** A result block of an article: its title (when given) and one line of text each. */
    @JvmStatic
    @Composable
    fun Result2Content(result: Result2) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            result.title?.let { Text(it, style = AppTheme.typography.subtitle, color = AppTheme.colors.textPrimary) }
            result.lines.forEach { Text(it, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary) }
        }
    }
}
