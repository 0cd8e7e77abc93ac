/*
 * Draws the play/pause button's inner content. A static 16 dp icon shows unless the player is both
 * playing and enabled; in that case the TTS playing animation replaces it.
 */
package app.player.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.screens.TtsPlayingAnimation
import app.screens.painterResource
import app.typography.PaletteColors
import dimens.Dimens
import com.jalrevex.jalrevex.R

class PlayPauseButton(private val isPlaying: Boolean, private val isEnabled: Boolean) {
    // Content of the PlayerButton; the scope itself is not used
    @Composable
    operator fun invoke(scope: Any) {
        // When playing but disabled, the icon is the pause drawable; only the play drawable gets
        // the 2 dp start padding.
        if (!isPlaying || !isEnabled) {
            Icon(
                painter = painterResource(id = if (isPlaying) R.drawable.button_pause else R.drawable.ic_button_play),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = if (isPlaying) 0.dp else 2.dp)
                    .size(16.dp),
                tint = PaletteColors.current.primary.neutral
            )
        } else {
            TtsPlayingAnimation(modifier = Modifier.size(Dimens.iconSize))
        }
    }
}
