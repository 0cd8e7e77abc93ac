/*
 * Builds the Compose screen that asks a signed-in user for the profile fields still missing, on
 * top of a RegistrationViewModel. CompleteAccountScreen turns the view model's navigation events
 * into calls to the host's callbacks. It collects the view model state and wraps each user action
 * in a RegistrationScreenIntent sent through processIntent. CompleteAccountScreenContent holds
 * only one remembered flag of its own: it first shows WelcomeView and, once that view's button is
 * pressed, shows the form. Previews render the form for a stored user, the welcome view, and the
 * form for a social user.
 */
package com.nordetor.prisauseraccountsdk.user_complete_account

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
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
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.common.ui.component.BasicButton
import com.nordetor.prisauseraccountsdk.common.ui.component.DateInput
import com.nordetor.prisauseraccountsdk.common.ui.component.EmailInput
import com.nordetor.prisauseraccountsdk.common.ui.component.TextInput
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.common.ui.component.TextTitle
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationEvent
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationScreenIntent
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationScreenState
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationViewModel
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Stateful entry point. The host supplies the navigation lambdas, and this function ties them and
 * the view model to the stateless content below.
 */
@Composable
internal fun CompleteAccountScreen(
    modifier: Modifier = Modifier,
    viewModel: RegistrationViewModel,
    requestPrivacy: () -> Unit,
    requestActivateAccount: (email: String) -> Unit,
    requestPrivacyPoliticsRead: () -> Unit,
    requestLogin: () -> Unit,
    closeLoginActivity: () -> Unit
){
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the effect starts only once per entry into composition and does not
    // restart on recomposition. The work is launched in the remembered scope, which is cancelled
    // when this composable leaves the composition.
    LaunchedEffect(key1 = Unit) {
        scope.launch {
            // Events are handed to collectIn with the same scope. Event types not named in the
            // when reach the empty else branch and are ignored.
            viewModel.navigationEvent.collectIn(scope) {event ->
                when (event) {
                    is RegistrationEvent.GoToLoginScreen -> requestLogin()

                    is RegistrationEvent.UserLoggedIn -> requestActivateAccount(viewModel.state.value.email.first)
                    is RegistrationEvent.UserActivationRequested -> requestActivateAccount(viewModel.state.value.email.first)
                    is RegistrationEvent.CloseLoginActivity -> closeLoginActivity()

                    is RegistrationEvent.GoToConfiguration -> requestPrivacy()
                    is RegistrationEvent.NavigateToCompleteAccount ->{
                        System.out.println("No compete")
                    }
                    else -> {}
                }
            }
        }
    }

    // Captured during composition so the register click can pass it inside the RegisterUser
    // intent.
    val context = LocalContext.current

    // Delegated through collectAsState, so each new state emitted by the view model recomposes the
    // content with fresh values.
    val state by viewModel.state.collectAsState()
    // The background colour is applied here and again on the content's inner column, so the whole
    // area is filled whichever branch is showing.
    CompleteAccountScreenContent(
        modifier = modifier.background(colorResource(R.color.login_sdk_background_color), RectangleShape),
        state = state,
        onRegisterUserClick = {
            viewModel.processIntent(RegistrationScreenIntent.RegisterUser(context))
        },
        onOptionsClick = {
            viewModel.processIntent(RegistrationScreenIntent.GoToConfigurations)
        },
        onNameChanged = { name ->
            viewModel.processIntent(RegistrationScreenIntent.NameChanged(name))
        },
        onSurnameChanged = { surname ->
            viewModel.processIntent(RegistrationScreenIntent.SurnameChanged(surname))
        },
        onEmailChanged = { email ->
            viewModel.processIntent(RegistrationScreenIntent.EmailChanged(email))
        },
        onBirthdayChanged = { birthday ->
            viewModel.processIntent(RegistrationScreenIntent.BirthdayChanged(birthday))
        },
        togglePrivacyPoliticsCheck = {
            viewModel.processIntent(RegistrationScreenIntent.TogglePrivacyPoliticsCheck)
        },
        requestPrivacyPoliticsRead = requestPrivacyPoliticsRead,
        welcomeShown = {viewModel.welcomeShown()},
    )
}

/**
 * Stateless apart from the welcome flag. Every field value, error and loading flag comes from
 * state, and every edit is reported through the callbacks.
 */
@Composable
internal fun CompleteAccountScreenContent(
    modifier: Modifier = Modifier,
    state: RegistrationScreenState,
    onRegisterUserClick: () -> Unit,
    onOptionsClick: () -> Unit,
    onNameChanged: (String) -> Unit,
    onSurnameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onBirthdayChanged: (Date) -> Unit,
    togglePrivacyPoliticsCheck: () -> Unit,
    requestPrivacyPoliticsRead: () -> Unit,
    welcomeShown: () -> Unit,
) {

    // The welcome view is never shown in tooling previews
    val inspectionMode = LocalInspectionMode.current
    // Computed only once, because remember has no keys; later state changes never recompute it.
    // Example: the first state validates a normal user, welcomeAlreadyShown is false and this is
    // not a preview, so the flag is true and the welcome view appears. From then on only the
    // welcome button's onClick sets it to false.
    var showWelcome by remember { mutableStateOf((state.isValidatingSocialNetworkUser() || state.isValidatingNormalUser()) && !state.welcomeAlreadyShown && !inspectionMode) }

    if (showWelcome) {
        // Called in the composition body, so it runs on every recomposition of this branch, not
        // just the first.
        welcomeShown()

        WelcomeView(
            modifier = modifier.fillMaxSize(),
            onClick = { showWelcome = false }
        )
    } else {
        // The Box fixes the size from the caller's modifier, and the Column fills it with
        // matchParentSize.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Main content area
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .background(colorResource(R.color.login_sdk_background_color), RectangleShape)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 35.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Transparent dividers with a fixed height serve as vertical spacers throughout
                // the layout.
                HorizontalDivider(modifier = Modifier.height(70.dp), color = Color.Unspecified)
                TextTitle(
                    text = stringResource(R.string.loginsdk_complete_user_data_title),
                    fontSize = 22.sp,
                )
                HorizontalDivider(modifier = Modifier.height(32.dp), color = Color.Unspecified)
                // Each field's text is the first element of a pair and its error message is the
                // second. Fields are disabled while state.isLoading is true.
                TextInput(
                    hint = stringResource(R.string.name),
                    text = state.name.first,
                    error = state.name.second,
                    enabled = !state.isLoading,
                    visible = (state.socialUser != null && state.socialUser?.name?.isEmpty() == true) || state.user?.name?.isEmpty() == true,
                    onTextChange = { onNameChanged(it) },
                )
                // Same visibility rule as the name field, but it checks lastName on the social
                // user and lastName1 on the stored user.
                TextInput(
                    hint = stringResource(R.string.first_surname),
                    text = state.lastName.first,
                    error = state.lastName.second,
                    enabled = !state.isLoading,
                    visible = (state.socialUser != null && state.socialUser?.lastName?.isEmpty() == true) || state.user?.lastName1?.isEmpty() == true,
                    onTextChange = { onSurnameChanged(it) },
                )
                // The email is shown only when the matching source email is empty, using the same
                // social-or-stored rule as the fields above.
                EmailInput(
                    email = state.email.first,
                    error = state.email.second,
                    enabled = !state.isLoading,
                    visible = (state.socialUser != null && state.socialUser?.email?.isEmpty() == true) || state.user?.email?.isEmpty() == true,
                    onEmailChange = { onEmailChanged(it) },
                )
                // The stored user's value is read from bornDate, while the social user's is read
                // from birthday. A picked Date is sent up through onBirthdayChanged.
                DateInput(
                    hint = stringResource(R.string.date_born),
                    selectedDateTime = state.birthday.first,
                    error = state.birthday.second,
                    enabled = !state.isLoading,
                    visible = (state.socialUser != null && state.socialUser?.birthday?.isEmpty() == true) || state.user?.bornDate?.isEmpty() == true,
                    onDateTimeSelected = { onBirthdayChanged(it) },
                )
                HorizontalDivider(modifier = Modifier.weight(1f), color = Color.Unspecified)
                HorizontalDivider(modifier = Modifier.height(20.dp), color = Color.Unspecified)
                HorizontalDivider(modifier = Modifier.height(24.dp), color = Color.Unspecified)
                // Disabled while loading, so a second register intent cannot be sent mid-request.
                // Locale.ROOT makes the uppercase conversion independent of the device language.
                BasicButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.loginsdk_complete_user_data_button)
                        .uppercase(Locale.ROOT),
                    enabled = !state.isLoading,
                    onClick = onRegisterUserClick
                )
                Divider(modifier = Modifier.height(37.dp), color = Color.Unspecified)
            }
        }
    }
}


/**
 * Welcome view is suppressed here because LocalInspectionMode is true in previews. The stored user
 * has id "1" and empty strings elsewhere, so the stored-user visibility checks see empty values.
 */
@Preview("Phone Complete Account Screen Data", showSystemUi = true, device = Devices.PIXEL, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE, uiMode = UI_MODE_TYPE_NORMAL    )
@Preview("Phone Complete Account Screen Data Dark", showSystemUi = true, device = Devices.PIXEL, wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE, uiMode = UI_MODE_TYPE_NORMAL or UI_MODE_NIGHT_YES)
@Composable
private fun Preview() {
    CompleteAccountScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = RegistrationScreenState(
            user = User(
                "1",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
            )
        ),
        onRegisterUserClick = {},
        onOptionsClick = {},
        onNameChanged = {},
        onSurnameChanged = {},
        onEmailChanged = {},
        onBirthdayChanged = {},
        togglePrivacyPoliticsCheck = {},
        requestPrivacyPoliticsRead = {},
        welcomeShown = {},
    )
}

/**
 * Renders the welcome view on its own, since the previews of the content never reach it.
 */
@Preview("Welcome View Data", showSystemUi = true, device = Devices.PIXEL)
@Preview("Welcome View Data Dark", showSystemUi = true, device = Devices.PIXEL,  uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun Preview_Wellcome() {
    WelcomeView(
        onClick = {}
    )
}

@Preview("Phone Complete Social Account Screen Data", showSystemUi = true, device = Devices.PIXEL)
@Preview("Phone Complete Social Account Screen Data Dark", showSystemUi = true, device = Devices.PIXEL,  uiMode = UI_MODE_TYPE_NORMAL or UI_MODE_NIGHT_YES)
@Composable
private fun Preview_WithSocialUser() {
    // A SocialNetworkUser is passed as the first positional argument of RegistrationScreenState.
    // This shows the form being driven by a social profile in which some values are filled and
    // others are empty.
    CompleteAccountScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = RegistrationScreenState(
            SocialNetworkUser(
                "",
                "Juan",
                "Palomo",
                "",
                "",
                "",
                "nope",
                "",
            )
        ),
        onRegisterUserClick = {},
        onOptionsClick = {},
        onNameChanged = {},
        onSurnameChanged = {},
        onEmailChanged = {},
        onBirthdayChanged = {},
        togglePrivacyPoliticsCheck = {},
        requestPrivacyPoliticsRead = {},
        welcomeShown = {},
    )
}


/**
 * Wellcome
 */
@Composable
private fun WelcomeView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) =
    Column(
        modifier = Modifier
            .background(
                colorResource(R.color.login_sdk_background_color),
                RectangleShape
            )
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 35.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier goes on this inner column, not the outer one. Its padding
        // therefore adds to the outer column's 35dp.
        Column(
            modifier = modifier.padding(horizontal = 35.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Divider(modifier = Modifier.height(70.dp), color = Color.Unspecified)

            // Empty contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_login_sdk_alert),
                contentDescription = "",
                modifier = Modifier
                    .width(190.dp)
            )
            Divider(modifier = Modifier.height(64.dp), color = Color.Unspecified)

            TextTitle(
                text = stringResource(R.string.loginsdk_complete_profile_title),
                modifier = Modifier
                    .fillMaxWidth()
                ,
            )
            Divider(modifier = Modifier.height(16.dp), color = Color.Unspecified)
            TextSubTitle(
                text = stringResource(R.string.loginsdk_complete_profile_subtitle)
            )
        }

        // Weighted spacer takes the column's leftover height, placing the button block below the
        // text.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(40.dp))
        Divider(modifier = Modifier.height(19.dp), color = Color.Unspecified)
        // Always enabled. In CompleteAccountScreenContent its onClick clears showWelcome, which
        // swaps this view for the form.
        BasicButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.loginsdk_complete_profile_button)
                .uppercase(Locale.ROOT),
            enabled = true,
            onClick = onClick,
        )

        // Bottom spacing below the button, matching the 37dp used under the form's button.
        Divider(modifier = Modifier.height(37.dp), color = Color.Unspecified)
    }
