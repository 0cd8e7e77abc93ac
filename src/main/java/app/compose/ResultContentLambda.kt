/*
 * Draws the result dialog of account linking, chosen by kind. Kind 0 is a success dialog that
 * thanks the user by name and has one button. Any other kind is an error dialog whose buttons
 * depend on whether a retry is allowed. Each button pairs a string resource with a ScreenAction
 * built from the view model and a code, and both dialogs are passed with isVisible false.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ads5.AdUtils
import app.richtext.htmlText
import app.screens.getFormattedString
import app.screens.getStringResource
import app.ui.config.DialogConfig2
import androidx.compose.animation.AnimatedVisibilityScope
import com.jalrevex.jalrevex.R

internal class ResultContentLambda(
    private val kind: Int,
    private val viewModel: LandingViewModel,
    private val state: State<UiState>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        when (kind) {
            0 -> {
                val image = R.drawable.ic_login_sdk_ok
                val title = getStringResource(R.string.thankyou)
                // The user's name is put into the formatted success text, and the result goes
                // through htmlText.
                val subtitle = getFormattedString(R.string.link_success_text, arrayOf(state.value.userName)).htmlText()
                val button = Pair(
                    getStringResource(R.string.btn_go_cover),
                    ScreenAction(viewModel, 5)
                )
                AdUtils.drawAdInfo(
                    DialogConfig2(
                        imgRes = image,
                        title = title,
                        subTitle = subtitle,
                        button1 = button,
                        isVisible = false
                    ),
                )
            }
            else -> {
                val primaryButton = Pair(
                    getStringResource(R.string.btn_try_again),
                    ScreenAction(viewModel, 6)
                )
                val secondaryButton = Pair(
                    getStringResource(R.string.btn_another_time),
                    ScreenAction(viewModel, 7)
                )
                // The third entry has an empty label and an action that does nothing. It fills the
                // second slot when retry is off.
                val buttons = listOf(
                    primaryButton,
                    secondaryButton,
                    Pair("", {})
                )
                AdUtils.drawAdInfo(
                    DialogConfig2(
                        imgRes = R.drawable.ic_login_sdk_error,
                        title = getStringResource(R.string.incomplete_process),
                        subTitle = getStringResource(R.string.link_error_message).htmlText(),
                        button1 = buttons[if (state.value.canRetry) 0 else 1],
                        button2 = buttons[if (state.value.canRetry) 1 else 2],
                        isVisible = false
                    ),
                )
            }
        }
    }
}
