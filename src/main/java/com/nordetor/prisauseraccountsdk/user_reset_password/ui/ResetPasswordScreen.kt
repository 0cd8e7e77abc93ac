/*
 * Renders the password-reset screen in Jetpack Compose from a view-model state, turning each user
 * action into an intent for that view model. ResetPasswordScreen collects the view model's state
 * and hands it, plus callbacks, to the stateless ResetPasswordScreenContent. That composable picks
 * one of three views from screenState: the entry form, a success view or an error view. The
 * success and error views each end with a button that sends a GoToHome event on AccountManager's
 * channel and calls LoginCallbackHandler.onGoToHome. The previews render the stateless content
 * with fixed states and no-op callbacks.
 */
package com.nordetor.prisauseraccountsdk.user_reset_password.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.PasswordInput
import com.nordetor.prisauseraccountsdk.common.ui.component.TextInfo
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginCallbackHandler
import com.nordetor.prisauseraccountsdk.user_account.LoginEvent
import com.nordetor.prisauseraccountsdk.user_reset_password.ui.ResetPasswordScreenState.ScreenState
import kotlinx.coroutines.launch

/**
 * Stateful entry point that connects the view model to the stateless content. Each callback wraps
 * its input in a ResetPasswordScreenIntent and passes it to processIntent together with the
 * current context.
 */
@Composable
internal fun ResetPasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: ResetPasswordViewModel,
) {
    // The context is read once per composition and captured by every callback, so processIntent
    // always gets the context of the hosting composition.
    val context = LocalContext.current
    // Collecting the view model's state here means each new emission recomposes this function, and
    // the fresh state.value is passed down.
    val state = viewModel.state.collectAsState()
    // The caller's modifier gets the SDK background colour before being passed on;
    // ResetPasswordScreenContent applies the same background again on its own Box.
    ResetPasswordScreenContent(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.login_sdk_background_color),
                shape = RectangleShape
            ),
        state = state.value,
        onPasswordChanged = { password -> viewModel.processIntent(ResetPasswordScreenIntent.NewPassword(password), context) },
        onComparisonPasswordChanged = { password -> viewModel.processIntent(ResetPasswordScreenIntent.NewComparisonPassword(password), context) },
        onPasswordVisibilityToggled = { viewModel.processIntent(ResetPasswordScreenIntent.TogglePasswordVisibility, context) },
        onConfirmNewPassword = { viewModel.processIntent(ResetPasswordScreenIntent.UpdatePassword, context) },
    )
}

/**
 * Stateless and public: it reads only the given state and reports user actions through the four
 * callbacks. This lets the previews below drive it without a view model.
 */
@Composable
fun ResetPasswordScreenContent(
    modifier: Modifier = Modifier,
    state: ResetPasswordScreenState,
    onPasswordChanged: (String) -> Unit,
    onComparisonPasswordChanged: (String) -> Unit,
    onPasswordVisibilityToggled: () -> Unit,
    onConfirmNewPassword: () -> Unit,
) {
    // Horizontal padding of 35dp sits inside the background, so the background fills the full
    // width while every child view is inset.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.login_sdk_background_color),
                shape = RectangleShape
            )
            .padding(horizontal = 35.dp)
    ) {
        // Only screenState decides which view is shown. The other state fields matter only to the
        // form or, for error, to the error view.
        when (state.screenState) {
            // INITIAL and LOADING fall through to the same form. ContentView does not read
            // screenState, so nothing here changes the form while loading.
            ScreenState.INITIAL,
            ScreenState.LOADING -> {
                ContentView(
                    state = state,
                    onPasswordChanged = onPasswordChanged,
                    onComparisonPasswordChanged = onComparisonPasswordChanged,
                    onConfirmNewPassword = onConfirmNewPassword,
                    onPasswordVisibilityToggled = onPasswordVisibilityToggled
                )
            }

            // The success view gets a fresh fillMaxSize modifier rather than the caller's, so only
            // the Box's padding and background apply to it.
            ScreenState.SUCCESS -> {
                SuccessView(
                    modifier = Modifier.fillMaxSize()
                )
            }

            // The title is a fixed "Error". The subtitle falls back to "Unknown" when state.error
            // is empty, e.g. error "" shows "Unknown" and error "Timeout" shows "Timeout".
            ScreenState.ERROR -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    title = "Error",
                    subTitle = state.error.ifEmpty { "Unknown" }
                )
            }
        }
    }
}

/**
 * The layout runs top to bottom: title, info text, new-password field and repeat field. A weighted
 * spacer then pushes the confirm button to the bottom of the screen. Transparent
 * HorizontalDividers of fixed height serve as vertical gaps.
 */
@Composable
private fun ContentView(
    modifier: Modifier = Modifier,
    state: ResetPasswordScreenState,
    onPasswordChanged: (String) -> Unit,
    onComparisonPasswordChanged: (String) -> Unit,
    onPasswordVisibilityToggled: () -> Unit,
    onConfirmNewPassword: () -> Unit,
) {
    // The 85dp top padding places the title below the top edge. fillMaxSize gives the weighted
    // spacer the remaining height to absorb.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 85.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title
        TextTitle(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.loginsdk_choose_new_password_title),
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(32.dp),
            color = Color.Transparent,
        )
        // Info
        TextInfo(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.login_password_info),
            contentPadding = PaddingValues(
                start = 13.dp,
                top = 5.dp,
                end = 13.dp,
                bottom = 10.dp
            ),
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(5.dp),
            color = Color.Transparent,
        )
        // Password field
        PasswordInput(
            modifier = Modifier
                .fillMaxWidth(),
            password = state.password,
            hint = stringResource(id = R.string.new_password),
            isPasswordVisible = state.isPasswordVisible,
            onPasswordChange = onPasswordChanged,
            onVisibilityChange = onPasswordVisibilityToggled
        )
        // Repeat Password field
        PasswordInput(
            password = state.comparisonPassword,
            hint = stringResource(id = R.string.repeat_password),
            isPasswordVisible = state.isPasswordVisible,
            error = state.emailError,
            onPasswordChange = onComparisonPasswordChanged,
            onVisibilityChange = onPasswordVisibilityToggled
        )
        // Spacer
        Spacer(
            modifier = Modifier
                .weight(1f),
        )
        // Button
        BasicButton(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.login_confirm_data).uppercase(),
            onClick = onConfirmNewPassword
        )
    }
}

/**
 * Confirmation view: image, thank-you title, subtitle and a button that leaves the flow. The
 * weighted divider pushes the button and a 40dp bottom gap to the lower edge.
 */
@Composable
private fun SuccessView(
    modifier: Modifier = Modifier
) {
    // A composition-bound scope is needed because channel send is a suspending call and onClick is
    // not. The launched coroutine is cancelled if this view leaves composition first.
    val scope = rememberCoroutineScope()
    // Captured for the Activity check in the button handler.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(70.dp),
            color = Color.Transparent,
        )
        // Image
        Image(
            modifier = Modifier.size(190.dp),
            painter = painterResource(id = R.drawable.ic_login_sdk_ok),
            contentDescription = null,
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(64.dp),
            color = Color.Transparent,
        )
        // Title
        TextTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp),
            text = stringResource(id = R.string.login_thankyou),
            textAlign = TextAlign.Center,
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(16.dp),
            color = Color.Transparent,
        )
        // Subtitle
        TextSubTitle(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.login_account_updated),
            textAlign = TextAlign.Center,
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .weight(1f),
            color = Color.Transparent,
        )
        // Button
        BasicButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.login_activation_ok_go_to_home),
            onClick = {
                scope.launch {
                    // The GoToHome event carries the Activity and is sent only when the
                    // composition's context is an Activity itself. A ContextWrapper around an
                    // Activity fails this check, and then no event is sent.
                    // LoginCallbackHandler.onGoToHome below is called in either case.
                    if (context is Activity) {
                        // The send runs inside the launched coroutine. onGoToHome is called right
                        // after launch returns, without waiting for the send to finish.
                        AccountManager.loginEventChannel.send(
                            LoginEvent.GoToHome(
                                context,
                                LoginEvent.GoToHome.Origin.PasswordRecovery
                            )
                        )
                    }
                }
                LoginCallbackHandler.onGoToHome()
            }
        )
        // Keeps the button 40dp above the bottom edge; ErrorView reaches a similar spacing with
        // its own trailing divider.
        HorizontalDivider(
            modifier = Modifier
                .height(40.dp),
            color = Color.Transparent,
        )
    }
}

/**
 * Same layout and exit button as SuccessView, but with the error image and caller-supplied title
 * and subtitle. The button carries 40dp top padding so it stays apart from the subtitle even when
 * the weighted divider has no spare height.
 */
@Composable
private fun ErrorView(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String
) {
    // Same coroutine scope need as SuccessView: the event send suspends, so it runs in a coroutine
    // tied to this composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(70.dp),
            color = Color.Transparent,
        )
        // Image
        Image(
            modifier = Modifier.size(190.dp),
            painter = painterResource(id = R.drawable.ic_login_sdk_error),
            contentDescription = null,
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(64.dp),
            color = Color.Transparent,
        )
        // Title
        TextTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp),
            text = title,
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(16.dp),
            color = Color.Transparent,
        )
        // Subtitle
        TextSubTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp),
            text = subTitle,
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .weight(1f),
            color = Color.Transparent,
        )
        // Button
        BasicButton(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.login_activation_ok_go_to_home),
            onClick = {
                scope.launch {
                    // As in SuccessView, the event is sent only for an Activity context, and
                    // onGoToHome runs whether or not it is sent. Both exits report
                    // Origin.PasswordRecovery.
                    if (context is Activity) {
                        // This send, too, is asynchronous with respect to the onGoToHome call
                        // below it.
                        AccountManager.loginEventChannel.send(
                            LoginEvent.GoToHome(
                                context,
                                LoginEvent.GoToHome.Origin.PasswordRecovery
                            )
                        )
                    }
                }
                LoginCallbackHandler.onGoToHome()
            },
        )
        // Spacer
        HorizontalDivider(
            modifier = Modifier
                .height(40.dp),
            color = Color.Transparent,
        )
    }
}

/**
 * Shows the form branch; every other state field takes its constructor default.
 */
@Preview
@Composable
private fun Preview() {
    ResetPasswordScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = ResetPasswordScreenState(screenState = ScreenState.INITIAL),
        onPasswordChanged = {},
        onComparisonPasswordChanged = {},
        onPasswordVisibilityToggled = {},
        onConfirmNewPassword = {}
    )
}

/**
 * Shows the error branch. The subtitle follows the ifEmpty fallback above, using whatever default
 * state.error has.
 */
@Preview
@Composable
private fun Preview2() {
    ResetPasswordScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = ResetPasswordScreenState(screenState = ScreenState.ERROR),
        onPasswordChanged = {},
        onComparisonPasswordChanged = {},
        onPasswordVisibilityToggled = {},
        onConfirmNewPassword = {}
    )
}

/**
 * Shows the success branch, whose view reads nothing from the state.
 */
@Preview
@Composable
private fun Preview3() {
    ResetPasswordScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = ResetPasswordScreenState(screenState = ScreenState.SUCCESS),
        onPasswordChanged = {},
        onComparisonPasswordChanged = {},
        onPasswordVisibilityToggled = {},
        onConfirmNewPassword = {}
    )
}
