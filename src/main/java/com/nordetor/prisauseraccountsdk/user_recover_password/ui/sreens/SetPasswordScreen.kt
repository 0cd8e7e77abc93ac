/*
 * Shows one step of a flow where the user asks for an email, switching from a request form to a
 * sent-confirmation view once the view model reports success. SetPasswordScreen holds the local UI
 * state: whether the email was sent, and a transient message. It fills that state from the view
 * model's navigationEvent stream and forwards button clicks back as intents.
 * SetPasswordScreenContent is stateless and only picks which view to draw. NeedPasswordScreen is
 * the default form.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.common.ui.CustomMessage
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle
import kotlinx.coroutines.delay

/**
 * Bridges view-model events and local state into SetPasswordScreenContent. The form parameter lets
 * a caller replace the pre-send layout while keeping this event and message handling.
 */
@Composable
internal fun SetPasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: RecoverPasswordViewModel,
    form: @Composable (Modifier, RecoverPasswordScreenState, () -> Unit) -> Unit = { m, s, onClick -> NeedPasswordScreen(m, s, onClick) },
) {
    val context = LocalContext.current
    // Held with remember only, so the flag is lost when this composable leaves composition or the
    // activity is recreated, and the form shows again.
    var isEmailSent by remember {
        mutableStateOf(false)
    }
    val scope = rememberCoroutineScope()
    var currentMessage by remember {
        mutableStateOf<CustomMessage?>(null)
    }

    // Hide the current message automatically after a few seconds
    LaunchedEffect(currentMessage) {
        // The effect restarts whenever currentMessage changes, so each new message gets a fresh
        // 5000 ms before it is cleared. A manual close sets null, which cancels any pending delay
        // and skips this branch.
        if (currentMessage != null) {
            delay(5000L)
            currentMessage = null
        }
    }

    // Keyed on Unit, so collection is started once per entry into composition. The collector is
    // handed to the scope from rememberCoroutineScope rather than the effect's own scope.
    // EmailSent switches to the confirmation view and Error returns to the form. ReEmailSent keeps
    // the confirmation view and also raises a message.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collectIn(scope) { event ->
            isEmailSent = when (event) {
                is RecoverPasswordEvent.EmailSent -> true
                is RecoverPasswordEvent.Error -> false
                is RecoverPasswordEvent.ReEmailSent -> {
                    // Strings are resolved through context.getString because this runs in a
                    // coroutine, where stringResource cannot be called.
                    currentMessage = CustomMessage(
                        title = context.getString(R.string.loginsdk_toast_email_sent_title),
                        message = context.getString(R.string.loginsdk_toast_email_sent_text),
                    )
                    true
                }
            }
        }
    }

    // The background goes on the shared modifier, so both the form and the confirmation view get
    // it. The click lambda reads isEmailSent at click time. Before any EmailSent event it sends
    // SendRecoverPasswordEmail, and afterwards it sends ReSendRecoverPasswordEmail.
    SetPasswordScreenContent(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.login_sdk_background_color),
                shape = RectangleShape
            ),
        state = viewModel.state.collectAsState().value,
        isEmailSent = isEmailSent,
        onClickSendEmail = { viewModel.processIntent(if (isEmailSent) RecoverPasswordScreenIntent.ReSendRecoverPasswordEmail else RecoverPasswordScreenIntent.SendRecoverPasswordEmail, context) },
        currentMessage = currentMessage,
        onCurrentMessageClose = { currentMessage = null },
        form = form
    )
}

/**
 * Default form: an alert image, a title and subtitle, and one button. The button is enabled only
 * while state.isSendEmailButtonEnabled is true.
 */
@Composable
fun NeedPasswordScreen(
    modifier: Modifier = Modifier,
    state: RecoverPasswordScreenState,
    onClickSendEmail: () -> Unit,
) {
    // The column fills its parent and scrolls vertically, with 70 dp of top padding before the
    // image.
    Column(
        modifier = modifier
            .fillMaxSize(1F)
            .verticalScroll(rememberScrollState())
            .padding(top = 70.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier
                .size(190.dp),
            painter = painterResource(id = R.drawable.ic_login_sdk_alert),
            contentDescription = "",
        )

        // Transparent dividers serve as vertical spacers; the height on each one sets the gap.
        HorizontalDivider(
            modifier = Modifier.height(64.dp),
            color = Color.Transparent
        )

        TextTitle(
            modifier = Modifier
                .fillMaxWidth(1F)
                .padding(horizontalPadding),
            text = stringResource(R.string.password_needed_title),
        )

        HorizontalDivider(
            modifier = Modifier.height(16.dp),
            color = Color.Transparent
        )

        TextSubTitle(
            modifier = Modifier
                .fillMaxWidth(1F)
                .padding(horizontalPadding),
            text = stringResource(R.string.password_needed_content),
        )

        HorizontalDivider(
            modifier = Modifier
                .weight(1F),
            color = Color.Transparent
        )

        HorizontalDivider(
            modifier = Modifier.height(30.dp),
            color = Color.Transparent
        )

        // Label text is uppercased after the lookup, so the resource can stay in normal case.
        BasicButton(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 35.dp),
            text = stringResource(id = R.string.send_me_email).uppercase(),
            enabled = state.isSendEmailButtonEnabled,
            onClick = { onClickSendEmail() }
        )

        HorizontalDivider(
            modifier = Modifier.height(37.dp),
            color = Color.Transparent
        )
    }
}

/**
 * Applied to both the title and the subtitle, giving each 60 dp on the left and right.
 */
private val horizontalPadding = PaddingValues(horizontal = 60.dp)

/**
 * Renders the form branch, because isEmailSent is false.
 */
@Preview(showBackground = true, name = "SetPassword_SendEmail", device = Devices.PIXEL_7A)
@Composable
private fun Preview_SendEmail() {
    SetPasswordScreenContent(
        state = RecoverPasswordScreenState(
            email = "user@mail.example",
        ),
        isEmailSent = false,
        onClickSendEmail = {},
        onCurrentMessageClose = {}
    )
}

/**
 * Renders the EmailSentSuccessful branch. currentMessage falls back to its default of null, so no
 * message is shown.
 */
@Preview(showBackground = true, name = "SetPassword_EmailSent", device = Devices.PIXEL_7A)
@Composable
private fun Preview_EmailSent() {
    SetPasswordScreenContent(
        state = RecoverPasswordScreenState(
            email = "user@mail.example",
        ),
        isEmailSent = true,
        onClickSendEmail = {},
        onCurrentMessageClose = {}
    )
}

/**
 * Stateless switch between the two views. All state comes in through parameters, which lets the
 * previews drive it directly.
 */
@Composable
fun SetPasswordScreenContent(
    modifier: Modifier = Modifier,
    state: RecoverPasswordScreenState,
    isEmailSent: Boolean,
    onClickSendEmail: () -> Unit,
    currentMessage: CustomMessage? = null,
    onCurrentMessageClose: () -> Unit,
    form: @Composable (Modifier, RecoverPasswordScreenState, () -> Unit) -> Unit = { m, s, onClick -> NeedPasswordScreen(m, s, onClick) },
) {
    // The confirmation view receives the same click callback, so its button triggers the resend
    // intent. It also gets the message and its close handler.
    if (!isEmailSent) {
        form(modifier, state, onClickSendEmail)
    } else {
        EmailSentSuccessful(
            modifier = modifier,
            state = state,
            onClickSendEmail = onClickSendEmail,
            currentMessage = currentMessage,
            onCurrentMessageClose = onCurrentMessageClose,
        )
    }
}
