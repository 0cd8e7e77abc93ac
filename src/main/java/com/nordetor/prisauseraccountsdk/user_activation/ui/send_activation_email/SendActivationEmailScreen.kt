/*
 * Shows the account-activation screen, with a button to resend the activation email and a link
 * back to home. SendActivationEmailScreen keeps the message shown at the top as Compose state and
 * passes it, with a resend callback, into the stateless ActivateEmailScreenContent. A resend click
 * becomes a SendActivationEmail intent for the view model. The view model's later success or error
 * event comes back through its navigation flow and is turned into a message card. That card clears
 * itself after five seconds or when the user dismisses it.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.common.ui.CustomMessage
import com.nordetor.prisauseraccountsdk.common.ui.TopMessageCard
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.LinkButton
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginCallbackHandler
import com.nordetor.prisauseraccountsdk.user_account.LoginEvent
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. The message and both callbacks come from the caller, so the Preview
 * can render it without a view model.
 */
@Composable
private fun ActivateEmailScreenContent(
    modifier: Modifier = Modifier,
    currentMessage: CustomMessage? = null,
    onSentEmail: () -> Unit,
    onCurrentMessageClose: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // Keyed on Unit, so the pre-register event is posted once each time this content enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AccountManager.postMarcadoEvent(LoginMarcadoEvent.UserPreRegister)
    }

    // TopMessageCard is declared after the Column inside the Box, so it is drawn over the
    // scrolling content rather than pushing it down.
    Box {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.login_sdk_background_color))
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = 35.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The caller's modifier is applied to this inner column, not the outer one. Both
            // columns add 35dp of horizontal padding, so the texts sit 70dp in from each side
            // while the buttons sit 35dp in.
            Column(
                modifier = modifier.padding(horizontal = 35.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Transparent dividers with a set height act as fixed vertical gaps between the
                // image and the texts.
                HorizontalDivider(Modifier.height(70.dp), color = Color.Transparent)
                Image(
                    painter = painterResource(R.drawable.ic_login_sdk_alert),
                    contentDescription = "",
                    modifier = Modifier.size(190.dp)
                )
                HorizontalDivider(Modifier.height(64.dp), color = Color.Transparent)
                TextTitle(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.loginsdk_account_activation_request)
                )
                HorizontalDivider(Modifier.height(16.dp), color = Color.Transparent)
                TextSubTitle(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.loginsdk_account_activation_request_test1)
                )
                HorizontalDivider(Modifier.height(16.dp), color = Color.Transparent)
                TextSubTitle(
                    Modifier.fillMaxWidth(),
                    text = stringResource(R.string.loginsdk_account_activation_request_test2)
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // This fixed 40dp spacer keeps a minimum gap between the texts and the button,
            // whatever space the weighted spacer above receives.
            Spacer(modifier = Modifier.height(40.dp))
            BasicButton(
                Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                stringResource(R.string.login_send_email_again).uppercase()
            ) {
                // Only forwards the click. Sending the email and reporting the result belong to
                // the caller.
                onSentEmail()
            }
            HorizontalDivider(Modifier.height(19.dp), color = Color.Transparent)
            LinkButton(
                text = stringResource(R.string.login_ok_go_to_home),
                onClick = {
                    scope.launch {
                        // The GoToHome event needs an Activity, so it is skipped when the context
                        // is not one. trySend does not suspend, and its result is not checked.
                        // LoginCallbackHandler.onGoToHome runs in either case, without waiting for
                        // the launched coroutine.
                        if (context is Activity) {
                            AccountManager.loginEventChannel.trySend(
                                LoginEvent.GoToHome(
                                    activity = context,
                                    origin = LoginEvent.GoToHome.Origin.SendEmailActivation
                                )
                            )
                        }
                    }

                    LoginCallbackHandler.onGoToHome()
                }
            )
            HorizontalDivider(Modifier.height(37.dp), color = Color.Transparent)
        }
        TopMessageCard(
            message = currentMessage,
            onDismiss = { onCurrentMessageClose() },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders the content with a sample success message. Dismissal falls back to the default no-op.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    ActivateEmailScreenContent(
        modifier = Modifier.fillMaxSize(),
        currentMessage = CustomMessage(
            title = "Email enviado",
            message = "pos eso",
            isError = false
        ),
        onSentEmail = {},
    )
}

/**
 * Wires the view model to the content. The current message state lives here, so the content stays
 * stateless.
 */
@Composable
internal fun SendActivationEmailScreen(
    modifier: Modifier = Modifier,
    viewModel: SendActivationEmailViewModel
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Held with remember, so the message survives recomposition but not recreation of the
    // composition.
    var currentMessage by remember {
        mutableStateOf<CustomMessage?>(null)
    }

    // Hide a shown message after five seconds
    LaunchedEffect(currentMessage) {
        // The effect is keyed on currentMessage, so a new message cancels the running timer and
        // starts a fresh five seconds. When the message is set to null, the effect restarts and
        // does nothing.
        if (currentMessage != null) {
            delay(5000)
            currentMessage = null
        }
    }

    // Collection starts once and uses the composition-bound scope, so it ends when this screen
    // leaves composition.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collectIn(scope) { navigationEvent ->
            when (navigationEvent) {
                is SendActivationEmailNavigationEvent.SendEmailSuccess -> {
                    currentMessage = CustomMessage(
                        title = context.getString(R.string.loginsdk_toast_email_sent_title),
                        message = context.getString(R.string.loginsdk_toast_email_sent_text)
                    )
                }

                is SendActivationEmailNavigationEvent.SendEmailError -> {
                    // The error text from the event is shown as is, under the generic error title.
                    currentMessage = CustomMessage(
                        title = context.getString(R.string.error),
                        message = navigationEvent.error,
                        isError = true
                    )
                }
            }
        }
    }

    // The context is sent along with the intent, so the view model gets it on each resend.
    ActivateEmailScreenContent(
        modifier = modifier,
        currentMessage = currentMessage,
        onSentEmail = {
            viewModel.processIntent(SendActivationEmailScreenIntent.SendActivationEmail, context)
        },
        onCurrentMessageClose = {
            currentMessage = null
        }
    )
}
