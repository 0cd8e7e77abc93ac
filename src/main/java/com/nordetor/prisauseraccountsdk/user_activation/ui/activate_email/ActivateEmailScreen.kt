/*
 * Renders the login SDK's email-activation screen as Compose UI driven by a view model's state.
 * ActivateEmailScreen collects that state and passes it to ActivateEmailScreenContent, which picks
 * one of three private views by state type: a loading view for both LOADING and NOT_ACTIVATED, a
 * success view, or an error view for an already activated account. The buttons in the success and
 * error views send a GoToHome event on AccountManager.loginEventChannel from a coroutine and then
 * call LoginCallbackHandler.onGoToHome. All views share one padding modifier and use transparent
 * dividers as spacers, with a weighted divider pushing the lower content toward the bottom.
 */
package com.nordetor.prisauseraccountsdk.user_activation.ui.activate_email

import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSimple
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginCallbackHandler
import com.nordetor.prisauseraccountsdk.user_account.LoginEvent

import kotlinx.coroutines.launch

/**
 * Shared inset for the image and text in every view; added to each column's own 35dp padding, the
 * content sits 35 + 45 = 80dp from each side edge.
 */
private val contentPaddedModifier = Modifier.padding(horizontal = 45.dp)

@Composable
internal fun ActivateEmailScreen(
    modifier: Modifier = Modifier,
    viewModel: ActivateEmailViewModel
) {
    // collectAsState without an initial value reads the flow's current value, and each new
    // emission recomposes the content with the new state type.
    val state by viewModel.state.collectAsState()
    // The caller's modifier gets the SDK background color here before it is handed to the content,
    // which applies the same color again on its Box.
    ActivateEmailScreenContent(modifier = modifier
        .background(
            color = colorResource(
                id = R.color.login_sdk_background_color
            ),
            shape = RectangleShape
        ), state = state
    )
}

@Composable
internal fun ActivateEmailScreenContent(
    modifier: Modifier = Modifier,
    state: ActivateEmailScreenState
) {
    val context = LocalContext.current
    // The scope is bound to this composition, so a send launched from a button click is cancelled
    // if the screen leaves composition before the send completes.
    val scope = rememberCoroutineScope()
    Box(
        modifier = modifier
            .background(
                color = colorResource(
                    id = R.color.login_sdk_background_color
                ),
                shape = RectangleShape
            )
    ) {
        // Only the state type picks the view; any other fields of the state are not read here.
        when (state.stateType) {
            ActivateEmailScreenState.ActivateEmailScreenStateType.LOADING -> LoadingView()
            ActivateEmailScreenState.ActivateEmailScreenStateType.SUCCESS -> SuccessView()
            // The title and subtitle for this case are literal strings passed to ErrorView, not
            // string resources, so they show the same text under every locale.
            ActivateEmailScreenState.ActivateEmailScreenStateType.ERROR_ACCOUNT_ALREADY_ACTIVATED -> ErrorView(
                title = "Cuenta ya activada",
                subTitle = "Tu cuenta ya se encuentra activada, por favor inicia sesión.",
                onClick = {
                    scope.launch {
                        // GoToHome needs an Activity, so the event is only sent when the
                        // composition's context is one; onGoToHome below still runs either way.
                        if (context is Activity) {
                            // send is a suspending call, which is why it runs inside scope.launch
                            // and not directly in the click lambda.
                            AccountManager.loginEventChannel.send(
                                LoginEvent.GoToHome(
                                    activity = context,
                                    origin = LoginEvent.GoToHome.Origin.EmailActivation
                                )
                            )
                        }
                    }
                    LoginCallbackHandler.onGoToHome()
                }
            )
            // A NOT_ACTIVATED state shows the same loading view as LOADING, with no separate
            // message or button.
            ActivateEmailScreenState.ActivateEmailScreenStateType.NOT_ACTIVATED -> LoadingView()
        }
    }
}

/**
 * Same image, title and text layout as the other views but without a button, so the user can't
 * leave this state from here.
 */
@Composable
private fun LoadingView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 35.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Transparent dividers are used as vertical spacing
        HorizontalDivider(modifier = Modifier.height(70.dp), color = Color.Transparent)
        // Null contentDescription marks the image as decorative for accessibility services.
        Image(
            modifier = contentPaddedModifier
                .size(188.dp),
            painter = painterResource(id = R.drawable.ic_login_sdk_alert),
            contentDescription = null,
        )

        HorizontalDivider(modifier = Modifier.height(64.dp), color = Color.Transparent)
        TextTitle(
            modifier = contentPaddedModifier.fillMaxWidth(),
            text = stringResource(id = R.string.activating_account),
            fontSize = 22.sp
        )

        HorizontalDivider(modifier = Modifier.height(16.dp), color = Color.Transparent)
        TextSimple(
            modifier = contentPaddedModifier,
            text = stringResource(R.string.activating_account_message),
            fontSize = 16.sp
        )
        // Weight comes from ColumnScope; this divider takes whatever height is left, so the items
        // above stay pinned near the top.
        HorizontalDivider(modifier = Modifier.weight(1f), color = Color.Transparent)
    }
}

@Composable
private fun SuccessView(modifier: Modifier = Modifier) {
    // Scope for the button's send; the send can't run in the click lambda itself because it
    // suspends.
    val currentScope = rememberCoroutineScope()
    // Read during composition because CompositionLocals can't be read inside the click lambda.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .padding(horizontal = 35.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        HorizontalDivider(modifier = Modifier.height(70.dp), color = Color.Transparent)
        Image(
            modifier = contentPaddedModifier
                .size(190.dp),
            painter = painterResource(id = R.drawable.ic_login_sdk_ok),
            contentDescription = null,
        )

        HorizontalDivider(modifier = Modifier.height(64.dp), color = Color.Transparent)
        TextTitle(
            modifier = contentPaddedModifier,
            text = stringResource(id = R.string.login_thankyou),
            textAlign = TextAlign.Center
        )

        HorizontalDivider(modifier = Modifier.height(16.dp), color = Color.Transparent)
        // widthIn(270.dp) sets a 270dp minimum width, and fillMaxWidth fills the column; this text
        // skips the shared 45dp inset.
        TextSubTitle(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(270.dp),
            text = stringResource(id = R.string.login_account_updated),
            textAlign = TextAlign.Center
        )

        // Takes the remaining height so the button and the 37dp bottom spacer sit at the bottom of
        // the column.
        HorizontalDivider(modifier = Modifier.weight(1f), color = Color.Transparent)
        // The button reuses this view's modifier parameter instead of a fresh Modifier.
        BasicButton(
            modifier = modifier.fillMaxWidth(),
            text = stringResource(id = R.string.login_activation_ok_go_to_home).uppercase(),
        ) {
            currentScope.launch {
                AccountManager.loginEventChannel.send(
                    LoginEvent.GoToHome(
                        activity = context as Activity,
                        origin = LoginEvent.GoToHome.Origin.EmailActivation
                    )
                )
            }
            // launch returns at once, so this callback runs right after the send is scheduled, not
            // after the event is delivered.
            LoginCallbackHandler.onGoToHome()
        }

        HorizontalDivider(modifier = Modifier.height(37.dp), color = Color.Transparent)
    }
}

/**
 * Layout matches SuccessView, but the caller supplies the texts and the click action.
 */
@Composable
private fun ErrorView(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    onClick: () -> Unit
) {

    Column(
        modifier = modifier
            .padding(horizontal = 35.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        HorizontalDivider(modifier = Modifier.height(70.dp), color = Color.Transparent)
        Image(
            modifier = contentPaddedModifier
                .size(190.dp),
            painter = painterResource(id = R.drawable.ic_login_sdk_error),
            contentDescription = null,
        )

        HorizontalDivider(modifier = Modifier.height(64.dp), color = Color.Transparent)
        TextTitle(
            modifier = contentPaddedModifier.fillMaxWidth(),
            text = title,
        )

        HorizontalDivider(modifier = Modifier.height(16.dp), color = Color.Transparent)
        TextSubTitle(
            modifier = contentPaddedModifier,
            text = subTitle,
        )
        HorizontalDivider(modifier = Modifier.weight(1f), color = Color.Transparent)

        // The click action is passed through unchanged, so all navigation logic for the error case
        // stays with the caller.
        BasicButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.login_activation_ok_go_to_home).uppercase(),
            onClick = onClick
        )

        HorizontalDivider(modifier = Modifier.height(37.dp), color = Color.Transparent)
    }
}

/**
 * Preview of the success view, filling the preview area.
 */
@Preview
@Composable
private fun Preview() {
    ActivateEmailScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = ActivateEmailScreenState(
            stateType = ActivateEmailScreenState.ActivateEmailScreenStateType.SUCCESS
        )
    )
}

/**
 * Preview of the already-activated error view with its literal texts.
 */
@Preview
@Composable
private fun Preview2() {
    ActivateEmailScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = ActivateEmailScreenState(
            stateType = ActivateEmailScreenState.ActivateEmailScreenStateType.ERROR_ACCOUNT_ALREADY_ACTIVATED
        )
    )
}

/**
 * Preview of NOT_ACTIVATED, which renders the same loading view as LOADING.
 */
@Preview
@Composable
private fun Preview3() {
    ActivateEmailScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = ActivateEmailScreenState(
            stateType = ActivateEmailScreenState.ActivateEmailScreenStateType.NOT_ACTIVATED
        )
    )
}
