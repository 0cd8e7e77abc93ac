/*
 * Renders the sign-up form in Compose and connects it to a `RegistrationViewModel`.
 * `RegistrationScreen` collects the view model's state and turns each UI callback into a
 * `RegistrationScreenIntent` sent through `processIntent`. It also starts a navigation collector
 * once, which forwards view model events to the host callbacks. `RegistrationScreenContent` only
 * draws the given `RegistrationScreenState`: it switches its header when a social network user is
 * being validated, hides inputs based on the social user's data, and shows an error bottom sheet
 * while `state.error` is non-null. `CustomClickableText` draws the login link at the bottom, and
 * the previews render the content with fixed states and no-op callbacks.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.extensions.isNullOrEmptyOrBlank
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.CustomBottomSheet
import com.nordetor.prisauseraccountsdk.common.ui.component.DateInput
import com.nordetor.prisauseraccountsdk.common.ui.component.EmailInput
import com.nordetor.prisauseraccountsdk.common.ui.component.PasswordInput
import com.nordetor.prisauseraccountsdk.common.ui.component.SocialButtons
import com.nordetor.prisauseraccountsdk.common.ui.component.TextInput
import com.nordetor.prisauseraccountsdk.common.ui.component.TextLoginScreen
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.EmailUserAlreadyRegisteredWithSocial
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.SocialUserWithoutPasswordError
import com.nordetor.prisauseraccountsdk.user_registration.ui.components.PrivacyPoliticsDisclaimerView
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It owns the wiring between the view model and the host, and leaves all
 * drawing to `RegistrationScreenContent`. `requestPrivacyPoliticsRead` and `requestLogin` go
 * straight to the content. `requestPrivacy`, `requestActivateAccount`, `closeLoginActivity` and
 * `goToCompleteAccount` reach the screen only through the navigation collector.
 */
@Composable
internal fun RegistrationScreen(
    modifier: Modifier = Modifier,
    viewModel: RegistrationViewModel,
    requestPrivacy: () -> Unit,
    requestActivateAccount: (email: String) -> Unit,
    requestPrivacyPoliticsRead: () -> Unit,
    requestLogin: () -> Unit,
    closeLoginActivity: () -> Unit,
    goToCompleteAccount: (user: User) -> Unit
) {
    // `rememberCoroutineScope` gives the same scope across recompositions, and Compose cancels it
    // when this composable leaves composition, so work launched on it cannot outlive the screen.
    val coroutineScope = rememberCoroutineScope()
    // The key `Unit` never changes, so the collector starts once each time the screen enters
    // composition, not again on every recomposition caused by a state emission.
    LaunchedEffect(Unit) {
        // Forwards the view model's navigation events to the host callbacks
        RegistrationScreenNavigationCollector(
            viewModel, coroutineScope, closeLoginActivity, requestActivateAccount, requestPrivacy, goToCompleteAccount
        ).invoke()
    }
    // `LocalContext` can only be read during composition, so it is captured here. The register
    // click lambda then uses it later, when the click happens.
    val context : Context = LocalContext.current

    // `collectAsState` turns each emission of the state flow into recomposition. The `by` delegate
    // reads the latest value on every access.
    val state by viewModel.state.collectAsState()

    // Apart from the two host callbacks passed through unchanged, each lambda maps one UI event to
    // exactly one intent. For example, typing "Ana" in the name field sends `NameChanged("Ana")`.
    RegistrationScreenContent(
        modifier = modifier,
        state = state,
        onRegisterUserClick = { viewModel.processIntent(RegistrationScreenIntent.RegisterUser(context)) },
        onOptionsClick = { viewModel.processIntent(RegistrationScreenIntent.GoToConfigurations) },
        onNameChanged = { viewModel.processIntent(RegistrationScreenIntent.NameChanged(it)) },
        onSurnameChanged = { viewModel.processIntent(RegistrationScreenIntent.SurnameChanged(it)) },
        onEmailChanged = { viewModel.processIntent(RegistrationScreenIntent.EmailChanged(it)) },
        onPasswordChanged = { viewModel.processIntent(RegistrationScreenIntent.PasswordChanged(it)) },
        onPasswordCheckChanged = { viewModel.processIntent(RegistrationScreenIntent.PasswordCheckChanged(it)) },
        onBirthdayChanged = { viewModel.processIntent(RegistrationScreenIntent.BirthdayChanged(it)) },
        togglePasswordVisibility = { viewModel.processIntent(RegistrationScreenIntent.TogglePasswordVisibility) },
        togglePrivacyPoliticsCheck = { viewModel.processIntent(RegistrationScreenIntent.TogglePrivacyPoliticsCheck) },
        requestPrivacyPoliticsRead = requestPrivacyPoliticsRead,
        onLoginClick = requestLogin,
        clearErrors = { viewModel.processIntent(RegistrationScreenIntent.ClearError) }
    )
}

/**
 * Stateless layout that takes state and callbacks only, which lets the previews below render it
 * without a view model. The error bottom sheet is drawn inside the same `Box`, after the scrolling
 * column.
 */
@Composable
internal fun RegistrationScreenContent(
    modifier: Modifier = Modifier,
    state: RegistrationScreenState,

    onRegisterUserClick: () -> Unit,
    onOptionsClick: () -> Unit,
    onNameChanged: (String) -> Unit,
    onSurnameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onPasswordCheckChanged: (String) -> Unit,
    onBirthdayChanged: (Date?) -> Unit,
    togglePasswordVisibility: () -> Unit,
    togglePrivacyPoliticsCheck: () -> Unit,
    requestPrivacyPoliticsRead: () -> Unit,
    onLoginClick: () -> Unit,
    clearErrors: () -> Unit
) {
    // The `Box` lets the bottom sheet be composed as a sibling after the form column rather than
    // as one of its scrolling children.
    Box(modifier = modifier) {
        // `matchParentSize` sizes the column to the `Box` without affecting the Box's own
        // measurement. `verticalScroll` lets the form scroll when it is taller than the screen,
        // and the horizontal padding insets every child by 35dp on each side.
        Column(
            modifier = Modifier
                .matchParentSize()
                .background(colorResource(id = R.color.login_sdk_background_color), RectangleShape)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 35.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Transparent dividers serve as fixed vertical spacers throughout. This one is 24dp *
            // 2 + 22dp = 70dp tall.
            HorizontalDivider(modifier = Modifier.height(24.dp * 2 + 22.dp), color = Color.Transparent)

            val spaceSize = 6.dp
            // When no social network user is being validated, the social login buttons and both
            // "register with" headings are shown. Otherwise they are replaced by a fixed subtitle
            // between two 40dp spacers.
            if(!state.isValidatingSocialNetworkUser()) {
                TextLoginScreen(text = stringResource(id = R.string.register_with))

                HorizontalDivider(modifier = Modifier.height(32.dp), color = Color.Transparent)

                // Loading is fixed to false here, so these buttons never show this screen's
                // `isLoading` state.
                SocialButtons(isLoading = false, isRegister = true)

                HorizontalDivider(modifier = Modifier.height(28.dp + 12.dp), color = Color.Transparent)

                TextLoginScreen(text = stringResource(id = R.string.register_or_with))

                HorizontalDivider(modifier = Modifier.height(20.dp), color = Color.Transparent)

            } else {
                HorizontalDivider(modifier = Modifier.height(28.dp + 12.dp), color = Color.Transparent)

                TextSubTitle(text = "Completa los datos faltantes")

                HorizontalDivider(modifier = Modifier.height(28.dp + 12.dp), color = Color.Transparent)

            }
            // Each form field in the state is a pair: `first` is the current value and `second` is
            // the error shown for that field. Every input is disabled while `state.isLoading` is
            // true. The name, surname, email and birthday inputs are visible only when the social
            // user's matching value passes `isNullOrEmptyOrBlank`.
            TextInput(
                text = state.name.first,
                hint = stringResource(id = R.string.name),
                error = state.name.second,
                enabled = !state.isLoading,
                visible = state.socialUser?.name.isNullOrEmptyOrBlank(),
                onTextChange = onNameChanged
            )

            HorizontalDivider(modifier = Modifier.height(spaceSize), color = Color.Transparent)

            TextInput(
                text = state.lastName.first,
                hint = stringResource(id = R.string.first_surname),
                error = state.lastName.second,
                enabled = !state.isLoading,
                visible = state.socialUser?.lastName.isNullOrEmptyOrBlank(),
                onTextChange = onSurnameChanged
            )

            HorizontalDivider(modifier = Modifier.height(spaceSize), color = Color.Transparent)

            EmailInput(
                email = state.email.first,
                error = state.email.second,
                enabled = !state.isLoading,
                visible = state.socialUser?.email.isNullOrEmptyOrBlank(),
                onEmailChange = onEmailChanged
            )

            HorizontalDivider(modifier = Modifier.height(spaceSize), color = Color.Transparent)

            // Both password inputs are shown only when `socialUser` is null, whichever social
            // fields are filled. They share `isPasswordVisible` and the same toggle, so revealing
            // one reveals the other.
            PasswordInput(
                modifier = Modifier.padding(top = 3.dp),
                password = state.password.first,
                isPasswordVisible = state.isPasswordVisible,
                error = state.password.second,
                enabled = !state.isLoading,
                visible = state.socialUser == null,
                onPasswordChange = onPasswordChanged,
                onVisibilityChange = togglePasswordVisibility
            )

            HorizontalDivider(modifier = Modifier.height(spaceSize), color = Color.Transparent)

            PasswordInput(
                modifier = Modifier.padding(top = 3.dp),
                password = state.passwordCheck.first,
                isPasswordVisible = state.isPasswordVisible,
                hint = stringResource(id = R.string.repeat_password),
                error = state.passwordCheck.second,
                enabled = !state.isLoading,
                visible = state.socialUser == null,
                onPasswordChange = onPasswordCheckChanged,
                onVisibilityChange = togglePasswordVisibility
            )

            HorizontalDivider(modifier = Modifier.height(spaceSize), color = Color.Transparent)

            // The date picker reports a nullable `Date`, so `onBirthdayChanged` can receive null.
            DateInput(
                modifier = Modifier.fillMaxWidth(),
                hint = stringResource(id = R.string.date_born),
                selectedDateTime = state.birthday.first,
                error = state.birthday.second,
                enabled = !state.isLoading,
                visible = state.socialUser?.birthday.isNullOrEmptyOrBlank(),
                onDateTimeSelected = onBirthdayChanged
            )

            HorizontalDivider(modifier = Modifier.weight(1f), color = Color.Transparent)

            HorizontalDivider(modifier = Modifier.height(24.dp), color = Color.Transparent)

            // The text under the disclaimer is the error's message, or "" when there is no error.
            // It is also "" for the two social-related error types, which are explained only in
            // the bottom sheet. A generic error with message "Timeout" therefore shows "Timeout"
            // here and again as the sheet description.
            PrivacyPoliticsDisclaimerView(
                privacyPoliticsCheck = state.isPrivacyPoliticsChecked,
                error = (if (state.error !is EmailUserAlreadyRegisteredWithSocial && state.error !is SocialUserWithoutPasswordError) {state.error?.message ?: ""} else { "" }),
                togglePrivacyPoliticsCheck = togglePrivacyPoliticsCheck,
                onPrivacyPolitics = requestPrivacyPoliticsRead
            )

            HorizontalDivider(modifier = Modifier.height(24.dp), color = Color.Transparent)

            // The label is the "accept all and continue" string until `isPrivacyPreferencesShown`
            // becomes true, and the "continue" string after that, uppercased in both cases. Each
            // enabled click posts `UserRegisterInit` to `AccountManager` before sending the
            // `RegisterUser` intent, whatever the registration outcome turns out to be.
            BasicButton(
                text = (if (!state.isPrivacyPreferencesShown) stringResource(id = R.string.accept_all_and_continue) else stringResource(
                    id = R.string.loggin_continue
                )).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
                onClick = {
                    AccountManager.postMarcadoEvent(LoginMarcadoEvent.UserRegisterInit)
                    onRegisterUserClick()
                }
            )

            Divider(modifier = Modifier.height(spaceSize), color = Color.Transparent)

            // Sends `GoToConfigurations`; this button is disabled during loading like the others.
            BasicButton(
                text = stringResource(id = R.string.to_configure).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
                onClick = onOptionsClick
            )

            // Fixed gap of 24dp * 2 + 33dp = 81dp before the login link.
            Divider(modifier = Modifier.height(24.dp * 2 + 33.dp), color = Color.Transparent)

            Divider(modifier = Modifier.weight(1f), color = Color.Transparent)

            // The trailing lambda is the link's click handler and forwards to the host's login
            // request.
            CustomClickableText(
                modifier = Modifier.fillMaxWidth()
            ) {
                onLoginClick()
            }

            Divider(modifier = Modifier.height(37.dp), color = Color.Transparent)
        }

        // The sheet stays composed as long as `state.error` is non-null. Dismissing it sends
        // `ClearError`, and the sheet leaves composition once the view model emits a state with a
        // null error.
        if (state.error != null) {
            // Only `EmailUserAlreadyRegisteredWithSocial` gets a dedicated title. Every other
            // error, including `SocialUserWithoutPasswordError`, gets the generic title.
            val errorMessage =
                if (state.error is EmailUserAlreadyRegisteredWithSocial) stringResource(id = R.string.error_user_already_registered_with_social)
                else stringResource(id = R.string.error_generic)
            CustomBottomSheet(
                title = errorMessage,
                onDismissRequest = clearErrors,
                content = {
                    Column {

                        // For the already-registered-with-social error the description is a fixed
                        // resource. For any other error it is the error's message, or "" if that
                        // message is null.
                        val errorDescription = if (state.error is EmailUserAlreadyRegisteredWithSocial) stringResource(id = R.string.error_user_already_registered_with_social_info) else (state.error?.message ?: "")

                        TextSubTitle(text = errorDescription, modifier = Modifier.fillMaxWidth())
                        Divider(modifier = Modifier.height(16.dp), color = Color.Transparent)
                        // The error is cleared before the login callback runs, so the `ClearError`
                        // intent is sent before the host navigates to login.
                        BasicButton(
                            text = stringResource(id = R.string.init_sesion).uppercase(),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.isLoading,
                            onClick = {
                                clearErrors()
                                onLoginClick()
                            }
                        )
                    }
                }
            )
        }
    }
}

/**
 * Draws a one-line prompt made of a plain span followed by an underlined link-styled span. The
 * `clickable` modifier covers the whole `Text`, so a tap anywhere on it, not just on the link
 * span, calls `onClick`.
 */
@Composable
fun CustomClickableText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Colors come from resources, while fonts and size come from `AccountManager.configuration`,
    // read on each composition.
    val fonts = AccountManager.configuration.styles.linksStyle
    val noClickableColor = colorResource(id = R.color.login_sdk_title_color)
    // `LocalInspectionMode` is true in previews, where the default font family is used instead of
    // the configured one.
    val noClickableFontFamily = if (LocalInspectionMode.current) FontFamily.Default else fonts.noClickableFontFamily
    val normalColor = colorResource(id = R.color.login_sdk_link_color)
    val underLineFontFamily = if (LocalInspectionMode.current) FontFamily.Default else fonts.fontFamily

    // Every `pushStyle` and `pushStringAnnotation` must be matched by a `pop`, and each `pop`
    // closes the most recent open push. The pop at the end therefore closes the `CREATE_NOW`
    // annotation, which wraps only the second span.
    val annotatedText = buildAnnotatedString {
        pushStyle(
            SpanStyle(
                color = noClickableColor,
                fontFamily = noClickableFontFamily
              )
        )
        append(stringResource(id = R.string.login_if_account))
        pop()

        pushStringAnnotation(tag = "CREATE_NOW", annotation = "create_now")
        pushStyle(
            SpanStyle(
                textDecoration = TextDecoration.Underline,
                color = normalColor,
                fontFamily = underLineFontFamily
            )
        )
        append(stringResource(id = R.string.login_init_session))
        pop()

        pop()
    }
    // The base style sets the plain color and the configured size in sp. Span styles override the
    // color and font for their own ranges.
    Text(
        text = annotatedText,
        modifier = modifier.clickable { onClick() },
        textAlign = TextAlign.Center,
        onTextLayout = {},
        style = TextStyle(color = noClickableColor, fontSize = fonts.fontSizeSp.sp)
    )
}

/**
 * Renders the content with the default `RegistrationScreenState` and no-op callbacks.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Preview() {
    RegistrationScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = RegistrationScreenState(),
        onRegisterUserClick = {},
        onOptionsClick = {},
        onNameChanged = {},
        onSurnameChanged = {},
        onEmailChanged = {},
        onPasswordChanged = {},
        onPasswordCheckChanged = {},
        onBirthdayChanged = {},
        togglePasswordVisibility = {},
        onLoginClick = {},
        togglePrivacyPoliticsCheck = {},
        requestPrivacyPoliticsRead = {},
        clearErrors = {}
    )
}

/**
 * A non-null social user hides both password inputs, and the
 * `EmailUserAlreadyRegisteredWithSocial` error opens the sheet with its dedicated title and
 * description.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Preview_WithSocialUser() {
    RegistrationScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = RegistrationScreenState(
            socialUser = SocialNetworkUser("", "Juan", "Palomo", "", "", "", "nope", ""),
            error = EmailUserAlreadyRegisteredWithSocial
        ),
        onRegisterUserClick = {},
        onOptionsClick = {},
        onNameChanged = {},
        onSurnameChanged = {},
        onEmailChanged = {},
        onPasswordChanged = {},
        onPasswordCheckChanged = {},
        onBirthdayChanged = {},
        togglePasswordVisibility = {},
        onLoginClick = {},
        togglePrivacyPoliticsCheck = {},
        requestPrivacyPoliticsRead = {},
        clearErrors = {}
    )
}

/**
 * Uses the same state as the previous preview with its named arguments in the other order, so both
 * previews render identical content.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun Preview_Error() {
    RegistrationScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = RegistrationScreenState(
            error = EmailUserAlreadyRegisteredWithSocial,
            socialUser = SocialNetworkUser("", "Juan", "Palomo", "", "", "", "nope", "")
        ),
        onRegisterUserClick = {},
        onOptionsClick = {},
        onNameChanged = {},
        onSurnameChanged = {},
        onEmailChanged = {},
        onPasswordChanged = {},
        onPasswordCheckChanged = {},
        onBirthdayChanged = {},
        togglePasswordVisibility = {},
        onLoginClick = {},
        togglePrivacyPoliticsCheck = {},
        requestPrivacyPoliticsRead = {},
        clearErrors = {}
    )
}
