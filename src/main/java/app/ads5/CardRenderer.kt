package app.ads5

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.adapter.AppTheme
import app.ui.config.TopBarConfig

object CardRenderer {
    /**
     * The top bar [config] describes, drawn by Stepper in the label style, over [background] when
     * one is given.
     */
    @Composable
    fun renderTopBar(config: TopBarConfig, background: Color? = null) {
        val modifier = if (background != null) Modifier.background(background) else Modifier
        // defaults 4: titleSemantics keeps Stepper's own default.
        Stepper(config, AppTheme.typography().label, false, modifier, currentComposer, 0, 4)
    }
}
