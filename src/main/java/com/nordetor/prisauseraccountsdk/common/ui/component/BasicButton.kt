/*
 * Draws the SDK's standard filled button with an uppercased label. Colors come from resources.
 * Corner radius, elevation, font size and font family are read from the shared AccountManager
 * configuration, so a change to that configuration alters every button that recomposes afterwards.
 * A preview renders one padded instance with a string-resource label.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

@Composable
internal fun BasicButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Read on every composition; the values are plain numbers converted to dp and sp below, so a
    // cornerRadius of 8 gives 8.dp corners.
    val generalButtonsStyle = AccountManager.configuration.styles.generalButtonsStyle
    // Only the container colors are overridden here; the label color is picked separately on the
    // Text according to enabled.
    val colors = ButtonDefaults.buttonColors(
        containerColor = colorResource(
            R.color.login_sdk_button_default_color,
        ),
        disabledContainerColor = colorResource(R.color.login_sdk_button_default_disabled_color),
    )
    val shape = RoundedCornerShape(generalButtonsStyle.cornerRadius.dp)
    val elevation = ButtonDefaults.buttonElevation(defaultElevation = generalButtonsStyle.elevation.dp)
    Button(
        onClick = {
            if (enabled) {
                // The callback is forwarded only while enabled is true, checked inside the handler
                // as well as through Button's own enabled parameter.
                onClick()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
    ) {
        // The label is uppercased whatever case the caller passes; its color switches to the
        // disabled text color resource when enabled is false.
        Text(
            text = text.uppercase(),
            color = if (enabled) {
                colorResource(
                    R.color.login_sdk_button_text_color,
                )
            } else {
                colorResource(
                    R.color.login_sdk_button_disabled_text_color,
                )
            },
            fontSize = generalButtonsStyle.fontSizeSp.sp,
            // Custom fonts are not available in inspection mode
            fontFamily = if (!LocalInspectionMode.current) generalButtonsStyle.fontFamily else FontFamily.Default,
            letterSpacing = 0.sp
        )
    }
}

/**
 * Previews run in inspection mode, so the label here falls back to the default font family instead
 * of the configured one.
 */
@Preview
@Composable
private fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BasicButton(
            modifier = Modifier.padding(20.dp),
            text = stringResource(R.string.init_sesion)
        ) { }
    }
}
