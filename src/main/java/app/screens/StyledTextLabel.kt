/*
 * Draws one tappable column with an icon above its label, both tinted in the same colour. The
 * caller's modifier gets the click handling, so the icon and the text act as a single touch
 * target.
 */
package app.screens

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import app.adapter.AppTheme

/** A tappable icon with its label under it, both in [tintColor] (an action of a card). */
@Composable
fun StyledTextLabel(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    iconSize: Dp,
    tintColor: Color,
    onClick: () -> Unit,
) {
    // Role.Button lets accessibility services announce the whole column as a button.
    Column(
        modifier = modifier.clickable(role = Role.Button, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the label below already names the action.
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(iconSize), tint = tintColor)
        // getStringResource reads LocalConfiguration, so the label is looked up again when the
        // configuration changes, such as a new locale.
        Text(text = getStringResource(textRes), color = tintColor, style = AppTheme.typography.label)
    }
}
