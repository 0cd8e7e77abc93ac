package app.dispatch2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.jalrevex.jalrevex.R

/** The play button drawn over a video's image; the caller places and sizes it. */
@Composable
fun PlayButtonOverlay(modifier: Modifier = Modifier) {
    Image(painterResource(R.drawable.ic_button_play), contentDescription = null, modifier = modifier)
}
