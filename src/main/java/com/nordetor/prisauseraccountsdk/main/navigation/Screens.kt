package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.ui.WebViewScreen
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_activation.ui.activate_email.ActivateEmailScreen
import com.nordetor.prisauseraccountsdk.user_activation.ui.activate_email.ActivateEmailViewModelFactory
import com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email.SendActivationEmailScreen
import com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email.SendActivationEmailViewModel
import com.nordetor.prisauseraccountsdk.user_activation.ui.send_activation_email.SendActivationEmailViewModelFactory
import com.nordetor.prisauseraccountsdk.user_complete_account.CompleteAccountScreen
import com.nordetor.prisauseraccountsdk.user_login.ui.login_screen.LogInScreen
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui.PrivacyScreen
import com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens.RecoverPasswordScreen
import com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens.RecoverPasswordViewModelFactory
import com.nordetor.prisauseraccountsdk.user_recover_password.ui.sreens.SetPasswordScreen
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationScreen
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationViewModel
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationViewModelFactory
import com.nordetor.prisauseraccountsdk.user_reset_password.ui.ResetPasswordScreen
import com.nordetor.prisauseraccountsdk.user_reset_password.ui.ResetPasswordViewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Has no deep link, so this destination is reached only by navigating to Routes.LoginRoutes; each
 * goTo callback is a separate action object built around the same navController.
 */
fun NavGraphBuilder.registerLoginScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>,
    closeLoginActivity: () -> Unit
) {
    composable<Routes.LoginRoutes> {
        // Runs on every recomposition. StateFlow ignores an assignment of an equal value, so
        // repeated writes of the same title do not notify collectors, while composing another
        // destination overwrites it.
        title.value = stringResource(id = R.string.login_screen_title)
        LogInScreen(
            modifier = Modifier.fillMaxSize(),
            closeLoginActivity = closeLoginActivity,
            goToRegisterUser = LoginScreenRegisterAction(navController),
            goToRegisterSocialUser = LoginScreenSocialUserSelected(navController),
            goToForgetPassword = LoginScreenRecoverPasswordEmail(navController),
            goToActivateEmail = LoginScreenSendActivationEmail(navController),
            goToSetPassword = LoginScreenSetPassword(navController),
            goToCompleteAccount = LoginScreenUserSelected(navController),
            viewModel = viewModel()
        )
    }
}

fun NavGraphBuilder.registerUserRegistrationScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>,
    closeLoginActivity: () -> Unit
) {
    composable<Routes.RegistrationRoutes>(
        deepLinks = listOf(navDeepLink { uriPattern = "account://sdk.example/register_screen" })
    ) {
        title.value = stringResource(id = R.string.register_screen_title)
        // The factory is used only when this back stack entry has no RegistrationViewModel yet, so
        // the temporal users in LoginPreferences are read once, at creation. Later changes to them
        // do not reach an existing ViewModel, even though a new factory object is built on each
        // recomposition.
        val viewModel: RegistrationViewModel = viewModel(
            factory = RegistrationViewModelFactory(
                socialUser = LoginPreferences.temporalSocialNetworkUser,
                user = LoginPreferences.temporalUser
            )
        )
        val navBackKey = Routes.PrivacyRoutes.navBackKey
        // Receives the privacy preferences handed back by the privacy screen
        val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
        // When there is no current entry, there is nowhere to receive a result from, so the
        // observer is skipped and the screen still composes.
        if (savedStateHandle != null) {
            // remember keeps the first LiveData across recompositions; since it is not keyed on
            // the handle, a later handle would not replace it.
            val privacyPreferencesResult = remember {
                savedStateHandle.getLiveData<PrivacyPreferences>(navBackKey.key)
            }
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so the observer is registered again if the owner
            // changes. Disposing removes it so observers never pile up. Observing through the
            // lifecycle owner delivers values only while it is at least started; the latest stored
            // preferences also reach a newly attached observer.
            DisposableEffect(lifecycleOwner, effect = RegistrationObserveEffect(privacyPreferencesResult, lifecycleOwner, viewModel))
        }
        // requestPrivacy leads to the privacy destination, whose result comes back through the
        // observer set up above.
        RegistrationScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            requestPrivacy = RegistrationPrivacyNavigation(navController),
            requestActivateAccount = RegistrationSendActivationEmailNavigation(navController),
            requestPrivacyPoliticsRead = RegistrationPrivacyPoliticsNavigation(navController),
            requestLogin = RegistrationLoginNavigation(navController),
            closeLoginActivity = closeLoginActivity,
            goToCompleteAccount = RegistrationUserNavigation(navController)
        )
    }
}

fun NavGraphBuilder.registerUserCompleteAccountScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>,
    closeLoginActivity: () -> Unit
) {
    // Runs in its own back stack entry, so its RegistrationViewModel is a separate instance from
    // the registration destination's, even though both factories read the same LoginPreferences
    // values.
    composable<Routes.CompleteAccountRoutes>(
        deepLinks = listOf(navDeepLink { uriPattern = "account://sdk.example/complete_account_screen" })
    ) {
        title.value = stringResource(id = R.string.login_confirm_data)
        val viewModel: RegistrationViewModel = viewModel(
            factory = RegistrationViewModelFactory(
                socialUser = LoginPreferences.temporalSocialNetworkUser,
                user = LoginPreferences.temporalUser
            )
        )
        val navBackKey = Routes.PrivacyRoutes.navBackKey
        // Receives the privacy preferences handed back by the privacy screen
        val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
        if (savedStateHandle != null) {
            val privacyPreferencesResult = remember {
                savedStateHandle.getLiveData<PrivacyPreferences>(navBackKey.key)
            }
            val lifecycleOwner = LocalLifecycleOwner.current
            // Same observer setup as the registration destination, here handing results to
            // CompleteAccountObserveEffect.
            DisposableEffect(lifecycleOwner, effect = CompleteAccountObserveEffect(privacyPreferencesResult, lifecycleOwner, viewModel))
        }

        CompleteAccountScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            requestPrivacy = CompleteAccountScreenPrivacyAction(navController),
            requestActivateAccount = CompleteAccountScreenEmailAction(navController),
            requestPrivacyPoliticsRead = CompleteAccountPrivacyPoliticsNavigation(navController),
            requestLogin = CompleteAccountLoginNavigation(navController),
            closeLoginActivity = closeLoginActivity
        )
    }
}

fun NavGraphBuilder.registerSendActivationEmailScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>
) {
    composable<Routes.SendActivationEmailRoutes> {
        title.value = stringResource(id = R.string.login_verify_email)
        // toRoute rebuilds the typed Routes.SendActivationEmailRoutes from the entry's arguments,
        // and its email seeds the ViewModel when it is first created.
        val viewModel: SendActivationEmailViewModel = viewModel(
            factory = SendActivationEmailViewModelFactory(it.toRoute<Routes.SendActivationEmailRoutes>().email)
        )
        SendActivationEmailScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel
        )
    }
}

fun NavGraphBuilder.registerActivateEmailScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>,
    onRequestClose: () -> Unit
) {
    composable(
        route = "activate_email?e={e}&c={c}&k={k}",
        arguments = listOf(
            navArgument("e") { type = NavType.StringType },
            navArgument("c") { type = NavType.StringType },
            navArgument("k") { type = NavType.StringType }
        ),
        deepLinks = listOf(navDeepLink { uriPattern = "account://sdk.example/activate_email?e={e}&c={c}&k={k}" })
    ) {
        // update is an inline function, so the composable stringResource call is allowed inside
        // its lambda.
        title.update { stringResource(id = R.string.login_activate_email) }
        // A query argument absent from the URI comes back null and is turned into an empty string
        // by orEmpty before it reaches the factory.
        ActivateEmailScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel(
                factory = ActivateEmailViewModelFactory(
                    it.arguments?.getString("e").orEmpty(),
                    it.arguments?.getString("c").orEmpty(),
                    it.arguments?.getString("k").orEmpty()
                )
            )
        )

        // While this destination is composed, system back calls onRequestClose instead of popping
        // the back stack, so leaving goes through the caller rather than to the entry below.
        BackHandler { onRequestClose() }
    }
}

// Function for password recovery
fun NavGraphBuilder.registerRecoverPasswordScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>
) {
    // Reachable only by in-app navigation, with proposedEmail taken from the typed route.
    composable<Routes.RecoverPasswordRoutes> {
        title.value = stringResource(id = R.string.forgot_password)
        // The composition's context is passed to the factory along with the route's proposedEmail.
        RecoverPasswordScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel(
                factory = RecoverPasswordViewModelFactory(
                    proposedEmail = it.toRoute<Routes.RecoverPasswordRoutes>().proposedEmail,
                    context = LocalContext.current
                )
            )
        )
    }
}

fun NavGraphBuilder.registerSetPasswordScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>
) {
    // Shares RecoverPasswordViewModelFactory with the recover-password destination, but the
    // ViewModel lives in this entry's store, so the two screens do not share an instance.
    composable<Routes.SetPasswordRoutes> {
        title.value = stringResource(id = R.string.login_confirm_data)
        SetPasswordScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel(
                factory = RecoverPasswordViewModelFactory(
                    proposedEmail = it.toRoute<Routes.SetPasswordRoutes>().proposedEmail,
                    context = LocalContext.current
                )
            )
        )
    }
}

fun NavGraphBuilder.registerResetPasswordScreen(
    title: MutableStateFlow<String>,
    onRequestClose: () -> Unit
) {
    // Uses the same argument and deep link scheme as the activation destination, under
    // change_email. It takes no navController, so leaving goes only through onRequestClose.
    composable(
        route = "change_email?e={e}&c={c}&k={k}",
        arguments = listOf(
            navArgument("e") { type = NavType.StringType },
            navArgument("c") { type = NavType.StringType },
            navArgument("k") { type = NavType.StringType }
        ),
        deepLinks = listOf(navDeepLink { uriPattern = "account://sdk.example/change_email?e={e}&c={c}&k={k}" })
    ) {
        // The arguments are read on each composition into named locals and passed to the factory
        // as e, c and k; any missing one becomes an empty string.
        val email = it.arguments?.getString("e").orEmpty()
        val code = it.arguments?.getString("c").orEmpty()
        val token = it.arguments?.getString("k").orEmpty()

        title.update { stringResource(id = R.string.forgot_password) }

        ResetPasswordScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel(
                factory = ResetPasswordViewModelFactory(
                    e = email,
                    c = code,
                    k = token
                )
            )
        )

        // As with activation, system back is redirected to onRequestClose for as long as this
        // destination is composed.
        BackHandler { onRequestClose() }
    }
}

fun NavGraphBuilder.registerPrivacyPoliticsScreen(
    navController: NavHostController,
    title: MutableStateFlow<String>
) {
    composable<Routes.PrivacyPoliticsWebRoutes> {
        title.value = (stringResource(id = R.string.login_use_conditions))
        // Read from AccountManager.configuration on each composition rather than captured when the
        // graph is built, so the page loads whatever URL the configuration holds when this
        // destination composes.
        val url = AccountManager.configuration.privacyUrl
        // Load success and closing are handled by separate objects, and only the close action
        // receives the navController.
        WebViewScreen(
            modifier = Modifier
                .fillMaxSize(),
            url = url,
            onLoadSuccess = PrivacyPoliticsWebViewCallback,
            onRequestClose = PrivacyPoliticsBackAction(navController))
    }
}


/**
 * calendar and first are fixed when the graph is built and passed unchanged to PrivacyScreen.
 */
fun NavGraphBuilder.registerPrivacyScreen(
    calendar: Int,
    first: Boolean,
    navController: NavHostController,
    title: MutableStateFlow<String>
) {
    // The registration and complete-account destinations listen for PrivacyPreferences under
    // Routes.PrivacyRoutes.navBackKey.key in their own saved state, so any result meant for them
    // has to be stored there under that key.
    composable<Routes.PrivacyRoutes> {
        title.value = stringResource(id = R.string.privacy_preferences)
        // Unlike the other destinations, this screen receives the navController itself, alongside
        // a separate action object for the privacy politics link.
        PrivacyScreen(
            modifier = Modifier.fillMaxSize(),
            navController = navController,
            onPrivacyPolitics = PrivacyScreenWebAction(navController),
            calendar = calendar,
            first = first
        )
    }
}
