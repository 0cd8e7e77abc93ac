/*
 * Renders a centered column with at most one social sign-in button, for Google. The button appears
 * only when the component is visible and either runs in inspection mode or AccountManager reports
 * a configured GoogleAuthProvider. A click first posts a tracking event and then starts login with
 * the host activity and an activity-result launcher. That launcher hands the returned result code
 * and intent to AccountManager.handleAuthResult on a coroutine tied to this composition.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.google.GoogleAuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import kotlinx.coroutines.launch

@Preview(showSystemUi = true)
@Composable
private fun Preview() {
    // Only isLoading is passed, so the defaults apply: visible and in login mode. Inspection mode
    // makes the Google button render without any provider configuration.
    SocialButtons(isLoading = false)
}

@Composable
fun SocialButtons(
    isLoading: Boolean,
    isVisible: Boolean = true,
    isRegister: Boolean = false
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The launcher and scope are remembered outside the visibility check, so they are kept when
    // isVisible toggles. The result is handled in a coroutine because handleAuthResult is called
    // from a launched scope, not directly in the callback.
    val classicGoogleLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        scope.launch { AccountManager.handleAuthResult(it.resultCode, it.data) }
    }

    // In inspection mode the Google button is shown even without a configured provider
    val isInspectionMode = LocalInspectionMode.current
    // The event is posted before startLogin, and isRegister selects UserRegisterInit or
    // UserLoginInit. The context cast requires the composable to be hosted directly by a
    // ComponentActivity.
    val googleAction = {
        AccountManager.postMarcadoEvent(
            event = if (isRegister) LoginMarcadoEvent.UserRegisterInit else LoginMarcadoEvent.UserLoginInit
        )
        AccountManager.startLogin(
            InputAuthProvider.GoogleAuthProviderInput(
                context as ComponentActivity,
                classicGoogleLauncher
            )
        )
    }
    // The corner radius is read from AccountManager's configuration on each composition and is
    // treated as a dp value.
    val socialButtonsStyle = AccountManager.configuration.styles.socialButtonsStyle
    if (isVisible) {
        Column(
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isInspectionMode || AccountManager.isConfiguredFor(GoogleAuthProvider::class)) {
                SocialButton(
                    modifier = Modifier.fillMaxWidth(),
                    socialName = "Google",
                    cornerRadius = socialButtonsStyle.cornerRadius.dp,
                    backgroundColor = colorResource(id = R.color.login_sdk_google_button_color),
                    textColor = colorResource(id = R.color.login_sdk_google_text_button_color),
                    imageResource = R.drawable.ic_login_sdk_google,
                    enabled = !isLoading,
                    onClick = { googleAction() }
                )
            }
        }
    }
}
