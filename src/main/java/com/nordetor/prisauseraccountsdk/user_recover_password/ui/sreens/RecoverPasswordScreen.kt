/*
 * Builds the recover-password form and its sent-confirmation view in Compose.
 * RecoverPasswordScreen hands SetPasswordScreen a form lambda. That lambda receives a modifier,
 * the current RecoverPasswordScreenState and the send callback. It reads the email, error and
 * loading flags from the state, and sends each edit back to the view model as an EmailChanged
 * intent. EmailSentSuccessful stacks a scrolling confirmation column under a TopMessageCard, so
 * the message overlays the content rather than pushing it down.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.ui.CustomMessage
import com.nordetor.prisauseraccountsdk.common.ui.TopMessageCard
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.EmailInput
import com.nordetor.prisauseraccountsdk.common.ui.component.LinkButton
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle

/**
 * Asks for the account's email and sends the recover-password email; the events are handled by
 * SetPasswordScreen, which shows EmailSentSuccessful once sent (from which the email can be sent
 * again) and this form again, with the server's refusal under the email, when it is not.
 */
@Composable
internal fun RecoverPasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: RecoverPasswordViewModel,
) {
    // The context is read here, during composition, because LocalContext can only be read in a
    // composable scope; the edit callback below runs later, outside that scope, and passes this
    // captured value to processIntent.
    val context = LocalContext.current
    // formModifier heads the column's modifier chain, so whatever SetPasswordScreen puts there
    // applies outside the fill, scroll and padding added here.
    SetPasswordScreen(modifier = modifier, viewModel = viewModel) { formModifier, state, onClickSendEmail ->
        Column(
            modifier = formModifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 35.dp, vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            TextTitle(text = stringResource(R.string.loginsdk_recover_passwrod_title))
            // The field is disabled while a request is loading, so the email cannot change under a
            // send in flight.
            EmailInput(
                email = state.email,
                error = state.error,
                enabled = !state.isLoading,
                onEmailChange = { viewModel.processIntent(RecoverPasswordScreenIntent.EmailChanged(it), context) }
            )
            // Both conditions must hold: isSendEmailButtonEnabled true with isLoading true still
            // gives false, which keeps a second send from starting while one runs.
            BasicButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.loginsdk_recover_passwrod_button).uppercase(),
                enabled = state.isSendEmailButtonEnabled && !state.isLoading,
                onClick = onClickSendEmail
            )
        }
    }
}

/**
 * Tells the user the email was sent, offers to send it again, and shows
 * [currentMessage] over the top.
 */
@Composable
fun EmailSentSuccessful(
    modifier: Modifier = Modifier,
    state: RecoverPasswordScreenState,
    onClickSendEmail: () -> Unit,
    currentMessage: CustomMessage?,
    onCurrentMessageClose: () -> Unit,
) {
    // In the Box, TopMessageCard is drawn after the column, so it sits on top of it at the top
    // edge.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 60.dp, vertical = 70.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                modifier = Modifier.size(190.dp),
                painter = painterResource(id = R.drawable.ic_login_sdk_alert),
                contentDescription = "",
            )
            // The column has no spacing of its own, so these transparent fixed-height dividers act
            // as spacers: 64, 16 and 30 dp between image, title, subtitle and link.
            HorizontalDivider(modifier = Modifier.height(64.dp), color = Color.Transparent)
            TextTitle(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.email_sended))
            HorizontalDivider(modifier = Modifier.height(16.dp), color = Color.Transparent)
            // The two strings are joined with a line break so they show as two lines in one text.
            TextSubTitle(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.email_sent_col_1) + "\n" +
                    stringResource(R.string.email_sent_col_2),
            )
            HorizontalDivider(modifier = Modifier.height(30.dp), color = Color.Transparent)
            // Sending again reuses the same onClickSendEmail callback as the form's button.
            LinkButton(text = stringResource(R.string.login_send_email_again), onClick = onClickSendEmail)
        }
        // Closing is handed back through onCurrentMessageClose; the message itself is owned by the
        // caller.
        TopMessageCard(
            message = currentMessage,
            onDismiss = onCurrentMessageClose,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
