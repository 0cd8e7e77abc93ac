package app.compose3

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.adapter.AppTheme

/** The colours of a button, drawn outlined (PrimaryOutlinedButton) or filled (AppButton). */
class ButtonStyle(val colors: ButtonColors) {
    companion object {
        /** The accent colour on a clear background. */
        @Composable
        fun defaultColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.colors.accent)

        fun outlined(colors: ButtonColors): ButtonStyle = ButtonStyle(colors)

        /** The screen's main action (the onboarding's "try now"). */
        fun primary(colors: ButtonColors): ButtonStyle = ButtonStyle(colors)

        /** A filled button in [colors] (the search form's "search"). */
        fun filled(colors: ButtonColors): ButtonStyle = ButtonStyle(colors)

        /** The accent colour filling the button, its text in the accent content colour. */
        @Composable
        fun primaryColors(): ButtonColors =
            ButtonDefaults.buttonColors(containerColor = AppTheme.colors.accent, contentColor = AppTheme.colors.accentContent)

        /** The filled button: [AppButton] under the name the search form calls. */
        @Composable
        fun Button(style: ButtonStyle, text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
            AppButton(style, text, modifier, onClick)

        @Composable
        fun AppButton(style: ButtonStyle, text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
            Button(onClick = onClick, modifier = modifier, colors = style.colors) {
                Text(text = text, style = AppTheme.typography.buttonText)
            }
        }

        @Composable
        fun PrimaryOutlinedButton(style: ButtonStyle, text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
            OutlinedButton(onClick = onClick, modifier = modifier, colors = style.colors) {
                Text(text = text, style = AppTheme.typography.buttonText)
            }
        }
    }
}
