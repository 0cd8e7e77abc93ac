package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton as MaterialIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.adapter.AppTheme

/** The icon buttons of the app's top bar (app.ads5.Stepper): the start icon and the end icons. */
object TopBarButtons {

    /**
     * The drawable [iconRes] in a [size] touch target, described by the string [hint] (none when
     * null), in [tint] or else the primary text colour; a tap runs [onClick].
     */
    @Composable
    fun IconButton(
        iconRes: Int,
        hint: Int?,
        modifier: Modifier = Modifier,
        size: Dp,
        tint: Color? = null,
        onClick: () -> Unit
    ) {
        MaterialIconButton(onClick = onClick, modifier = modifier.size(size)) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = hint?.let { stringResource(it) },
                tint = tint ?: AppTheme.colors.textPrimary
            )
        }
    }
}
