/*
 * Renders the SDK's email-and-password login screen in Compose and connects it to a
 * LoginViewModel. LogInScreen initializes the view model, forwards its one-off navigation events
 * to the caller's callbacks, and turns each edit or tap into a LoginScreenIntent.
 * LogInScreenContent draws only from the LoginScreenState it is given. Settings are read from the
 * AccountManager singleton: link styles, whether social logins exist, analytics events, and
 * whether a credential manager provider is configured. When that provider is configured,
 * OpenCredentialManagerOnLoad starts its login as soon as the screen composes and sends the
 * activity result back to AccountManager.
 */
package com.nordetor.prisauseraccountsdk.user_login.ui.login_screen

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.auth_provider.credential_manager.CredentialManagerAuthProvider
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.EmailInput
import com.nordetor.prisauseraccountsdk.common.ui.component.LinkButton
import com.nordetor.prisauseraccountsdk.common.ui.component.PasswordInput
import com.nordetor.prisauseraccountsdk.common.ui.component.SocialButtons
import com.nordetor.prisauseraccountsdk.common.ui.component.TextLoginScreen
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import kotlinx.coroutines.launch

/**
 * Draws the "no account yet / create now" line as one Text built from two styled spans, and calls
 * onClick for a tap anywhere on that Text.
 */
@Composable
fun CustomClickableText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Link styles come from the global AccountManager configuration, so this composable must not
    // run before that configuration is set.
    val styles = AccountManager.configuration.styles.linksStyle
    val loginTextColor = colorResource(R.color.login_sdk_title_color)
    // In inspection mode (previews) the configured font family is replaced by FontFamily.Default;
    // the same switch is repeated for the link span below.
    val noClickableFontFamily = if (LocalInspectionMode.current) {
        FontFamily.Default
    } else {
        styles.noClickableFontFamily
    }

    val annotatedText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = loginTextColor,
                fontFamily = noClickableFontFamily
            )
        ) {
            append(stringResource(id = R.string.login_if_no_account_jet))
        }

        // The annotation covers only the "create now" span: it is opened here and closed by the
        // pop() after that span is appended.
        pushStringAnnotation(
            tag = "CREATE_NOW",
            annotation = "create_now"
        )
        withStyle(
            style = SpanStyle(
                color = colorResource(R.color.login_sdk_link_color),
                fontFamily = if (LocalInspectionMode.current) {
                    FontFamily.Default
                } else {
                    styles.fontFamily
                },
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(id = R.string.login_create_now))
        }
        pop()
    }

    // The clickable modifier makes the whole text one tap target, so the annotation range does not
    // decide what a tap does.
    Text(
        text = annotatedText,
        modifier = modifier.clickable {
            onClick()
        },
        onTextLayout = { layoutResult ->
            layoutResult.multiParagraph.getOffsetForPosition(Offset.Zero)
        },
        style = TextStyle(
            color = colorResource(R.color.login_sdk_title_color),
            fontSize = styles.fontSizeSp.sp
        )
    )
}

/**
 * Shows an animated error banner above the login button and wraps the login callback so that
 * analytics and keyboard handling happen first.
 */
@Composable
private fun InitSessionButton(
    modifier: Modifier = Modifier,
    error: String,
    isLogInButtonEnabled: Boolean,
    onLoginWithEmail: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier.padding(top = 15.dp)
    ) {
        // The banner is shown only when the error is not blank after trimming, so an error that is
        // only whitespace keeps it hidden.
        AnimatedVisibility(
            visible = error.trim().isNotEmpty(),
            enter = fadeIn() + expandVertically(expandFrom = Alignment.CenterVertically),
            exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.CenterVertically)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 3.dp)
                    .background(color = colorResource(id = R.color.login_sdk_error_background))
                    .padding(12.dp)
            ) {
                Row {
                    Image(
                        painter = painterResource(R.drawable.ic_login_sdk_cross),
                        contentDescription = stringResource(R.string.error),
                        modifier = Modifier
                            .size(12.dp)
                            .padding(top = 1.dp),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.login_sdk_error_text)),
                    )
                    Spacer(Modifier.width(6.dp))
                    TextSubTitle(
                        text = error,
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.login_sdk_error_text),
                    )
                }
            }
        }
        // The lambda is remembered with keyboardController and onLoginWithEmail as keys, so it is
        // rebuilt only when one of them changes and BasicButton gets a stable onClick between
        // recompositions.
        val onClick = remember(keyboardController, onLoginWithEmail) {
            {
                // The order is fixed: the UserLoginInit analytics event is posted first, then the
                // keyboard is hidden, then the login request is made.
                AccountManager.postMarcadoEvent(LoginMarcadoEvent.UserLoginInit)
                keyboardController?.hide()
                onLoginWithEmail()
            }
        }
        BasicButton(
            modifier = Modifier
                .padding(top = 3.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.init_sesion).uppercase(),
            enabled = isLogInButtonEnabled,
            onClick = onClick
        )
    }
}

/**
 * Stateful entry point: it connects the view model's state flow and navigation events to the
 * stateless LogInScreenContent and to the caller's navigation callbacks.
 */
@Composable
fun LogInScreen(
    modifier: Modifier,
    closeLoginActivity: () -> Unit,
    goToRegisterUser: () -> Unit,
    goToRegisterSocialUser: (SocialNetworkUser) -> Unit,
    goToForgetPassword: (String) -> Unit,
    goToActivateEmail: (String) -> Unit,
    goToSetPassword: (String) -> Unit,
    goToCompleteAccount: (User) -> Unit,
    viewModel: LoginViewModel
) {
    val context = LocalContext.current

    // Keyed on Unit, so the effect runs once each time this composable enters the composition and
    // is cancelled when it leaves. initialize is called before collection starts, and collect
    // suspends for the rest of the effect's life.
    LaunchedEffect(Unit) {
        viewModel.initialize(context = context)
        // Only the five listed event types trigger navigation; any other LoginNavigationEvent is
        // ignored by the else branch.
        viewModel.navigationEvent.collect { event ->
            when (event) {
                is LoginNavigationEvent.CloseLogin -> closeLoginActivity()

                is LoginNavigationEvent.NavigateToActivation -> {
                    goToActivateEmail(event.email)
                }

                is LoginNavigationEvent.NavigateToRegisterSocialUser -> {
                    goToRegisterSocialUser(event.social)
                }

                is LoginNavigationEvent.NavigateToSetPassword -> {
                    goToSetPassword(event.email)
                }

                is LoginNavigationEvent.NavigateToCompleteAccount -> {
                    goToCompleteAccount(event.user)
                }

                else -> Unit
            }
        }
    }

    // Each new LoginScreenState emitted by the view model recomposes the content below.
    val state by viewModel.state.collectAsState()

    // Register and forgot-password navigation are passed straight through from the caller. Every
    // other user action is sent to the view model as an intent, together with the composition's
    // context.
    LogInScreenContent(
        modifier = modifier,
        state = state,
        onEmailChange = {
            viewModel.processIntent(
                LoginScreenIntent.EmailChanged(it),
                context
            )
        },
        onPasswordChange = {
            viewModel.processIntent(
                LoginScreenIntent.PasswordChanged(it),
                context
            )
        },
        onLoginWithEmail = {
            viewModel.processIntent(
                LoginScreenIntent.LoginScreenSubmitted,
                context
            )
        },
        goToRegisterUser = goToRegisterUser,
        goToForgetPassword = goToForgetPassword,
        onVisibilityChange = {
            viewModel.processIntent(
                LoginScreenIntent.TogglePasswordVisibility,
                context
            )
        }
    )
}

/**
 * Stateless layout of the login screen: it reads only from state and reports user actions through
 * the callbacks it receives.
 */
@Composable
fun LogInScreenContent(
    modifier: Modifier,
    state: LoginScreenState,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onLoginWithEmail: () -> Unit,
    goToRegisterUser: () -> Unit,
    goToForgetPassword: (String) -> Unit,
    onVisibilityChange: () -> Unit
) {
    val scrollState = rememberScrollState()
    // Called on every recomposition, but the login it starts runs inside a LaunchedEffect and so
    // runs only when the credential manager's availability changes.
    OpenCredentialManagerOnLoad()

    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(color = colorResource(R.color.login_sdk_background_color))
            .padding(horizontal = 35.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .matchParentSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(70.dp))
            // The social section and the wording of the email heading both depend on
            // hasSocialLogins. With social logins the heading reads "or with email"; without them
            // the plain email-login string is used.
            if (hasSocialLogins()) {
                TextLoginScreen(text = stringResource(R.string.init_sesion_with_rrss))
                Spacer(Modifier.height(32.dp))
                // Receives isLoading so the social buttons can reflect a login that is in
                // progress.
                SocialButtons(isLoading = state.isLoading)
            }
            // Transparent dividers act as vertical spacing
            HorizontalDivider(
                modifier = Modifier.height(39.dp),
                color = Color.Transparent
            )
            TextLoginScreen(
                text = if (hasSocialLogins()) {
                    stringResource(R.string.or_with_email)
                } else {
                    stringResource(R.string.login_winth_email)
                }
            )
            HorizontalDivider(
                modifier = Modifier.height(32.dp),
                color = Color.Transparent
            )
            EmailInput(
                email = state.email,
                error = state.emailError,
                enabled = !state.isLoading,
                onEmailChange = onEmailChange
            )
            HorizontalDivider(
                modifier = Modifier.height(12.dp),
                color = Color.Transparent
            )
            PasswordInput(
                password = state.password,
                error = state.passwordError,
                isPasswordVisible = state.isPasswordVisible,
                onPasswordChange = onPasswordChange,
                enabled = !state.isLoading,
                onVisibilityChange = onVisibilityChange
            )
            InitSessionButton(
                modifier = Modifier.fillMaxWidth(),
                error = state.error,
                isLogInButtonEnabled = state.isLogInButtonEnabled && !state.isLoading,
                onLoginWithEmail = onLoginWithEmail
            )
            HorizontalDivider(
                modifier = Modifier.height(27.dp),
                color = Color.Transparent
            )
            val forgotPasswordTitle = stringResource(R.string.forgot_password)
            LinkButton(
                text = forgotPasswordTitle,
                onClick = {
                    goToForgetPassword(state.email)
                }
            )
            // The weighted spacer takes up the column's leftover height, pushing the register link
            // toward the bottom of the column.
            Spacer(Modifier.weight(1f))
            HorizontalDivider(
                modifier = Modifier.height(37.dp),
                color = Color.Transparent
            )
            CustomClickableText(
                onClick = {
                    goToRegisterUser()
                }
            )
            HorizontalDivider(
                modifier = Modifier.height(37.dp),
                color = Color.Transparent
            )
        }
    }
    // The progress bar is a sibling of the Box rather than a child, so where it appears depends on
    // the layout that hosts this composable.
    if (state.isLoading) {
        LinearProgressIndicator(
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier
                .padding(top = 0.dp)
                .height(2.dp)
                .fillMaxWidth()
        )
    }
}

@Preview(
    showBackground = true,
    device = "spec:width=380dp,height=845dp"
)
@Composable
private fun LogInScreenPreview() {
    // A loading state with a visible password, so the preview shows the progress bar, disabled
    // inputs and plain-text password together.
    val state = LoginScreenState(
        password = "Nooo",
        isLoading = true,
        isPasswordVisible = true
    )
    LogInScreenContent(
        modifier = Modifier.fillMaxSize(),
        onPasswordChange = {},
        onEmailChange = {},
        onLoginWithEmail = {},
        goToRegisterUser = {},
        goToForgetPassword = {},
        onVisibilityChange = {},
        state = state
    )
}

/**
 * Starts a credential-manager login automatically once this composable is in the composition. Its
 * launcher returns the result to AccountManager.
 */
@Composable
fun OpenCredentialManagerOnLoad() {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The launcher is registered with the activity result registry. Its callback forwards the
    // result code and data to AccountManager.handleAuthResult inside a coroutine scope tied to
    // this composition.
    val loginOneTapLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        scope.launch {
            AccountManager.handleAuthResult(
                result.resultCode,
                result.data
            )
        }
    }

    // Checked on every recomposition; only a change in this value restarts the effect below.
    val isCredentialManagerAvailable =
        AccountManager.isConfiguredFor(CredentialManagerAuthProvider::class)

    // Runs when the composable first enters the composition and again each time availability
    // changes. When the provider is not configured, nothing happens.
    LaunchedEffect(isCredentialManagerAvailable) {
        if (isCredentialManagerAvailable) {
            // The composition's context must be a ComponentActivity; any other context makes this
            // cast throw a ClassCastException.
            val activityContext = context as ComponentActivity
            // The input bundles the activity and the launcher, so that any IntentSender the
            // provider starts reports back through the callback registered above.
            val input = InputAuthProvider.CredentialManagerAuthProviderInput(
                context = activityContext,
                resultLauncher = loginOneTapLauncher
            )
            AccountManager.startLogin(input)
        }
    }
}

/**
 * In inspection mode this returns true so previews show the social section without asking
 * AccountManager; otherwise it returns AccountManager's answer.
 */
@Composable
private fun hasSocialLogins() =
    if (LocalInspectionMode.current) {
        true
    } else {
        AccountManager.hasSocialLogins()
    }
