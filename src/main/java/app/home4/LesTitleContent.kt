/*
 * Draws the LES screen title as full-width text, and also exposes the same content as a function
 * object that takes a Composer.
 */
package app.home4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.getStringResource
import app.ui.common.TitleText
import com.jalrevex.jalrevex.R

@Composable
fun LesTitleContent() {
    Box(modifier = Modifier.fillMaxWidth()) {
        TitleText(getStringResource(R.string.les_title))
    }
}

/** [LesTitleContent] as a composable lambda block (ThemeDefaults.defaultValue wraps this instance). */
object LesTitleContent : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Delegates to the composable function, so both entry points draw the same title.
        compose.bridge.ComposeCall.call(composer) { LesTitleContent() }
    }
}
