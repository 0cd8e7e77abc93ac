/*
 * Builds the RegistrationViewModel with its use cases wired to REST API sources, each configured
 * from AccountManager.configuration (API path, token and user agent). Each call to create reads
 * that configuration again and builds new repositories and sources. The privacy preferences use
 * case is different: its default is built once, when the factory is constructed. The social user
 * and the user given to the factory pass unchanged into the view model, where they choose which
 * registration flow runs.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolverImpl
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.di.Providers
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.UserPrivacyPreferencesRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.UserPrivacyPreferencesApiSource
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.GetUserPrivacyPreferenesUserCase
import com.nordetor.prisauseraccountsdk.user_registration.data.RegisterUserRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_registration.data.sources.RegisterUserApiSource
import com.nordetor.prisauseraccountsdk.user_registration.domain.ModifyUserUseCase
import com.nordetor.prisauseraccountsdk.user_registration.domain.RegisterSocialUserUseCase
import com.nordetor.prisauseraccountsdk.user_registration.domain.RegisterUserUseCase

/**
 * This default argument is evaluated when the factory is constructed, so
 * AccountManager.configuration must already be set by then unless a use case is passed in.
 */
class RegistrationViewModelFactory(
    private val socialUser: SocialNetworkUser? = null,
    private val user: User? = null,
    private val getUserPrivacyPreferencesUserCase: GetUserPrivacyPreferenesUserCase
    = GetUserPrivacyPreferenesUserCase(UserPrivacyPreferencesRepositoryImpl(UserPrivacyPreferencesApiSource(
        AccountManager.configuration.apiPath,
        AccountManager.configuration.nordetorApiToken,
        AccountManager.configuration.userAgent)
    ))
) : ViewModelProvider.Factory {

    /**
     * All three use cases are built before the class check, so a request for an unsupported class
     * still reads the configuration and resolves the login repository before it throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The repository from this delegate backs the remote user resolver of both registration
        // use cases below.
        val loginRepository: LoginRepository by Providers.LoginRestApiProvider()

        // Each use case gets its own repository and API source; none are shared between them.
        val ruuc = RegisterUserUseCase(RegisterUserRepositoryImpl(RegisterUserApiSource(
            AccountManager.configuration.apiPath,
            AccountManager.configuration.nordetorApiToken,
            AccountManager.configuration.userAgent
        )), RemoteUserResolverImpl(loginRepository))

        val rsuuc = RegisterSocialUserUseCase(RegisterUserRepositoryImpl(RegisterUserApiSource(
            AccountManager.configuration.apiPath,
            AccountManager.configuration.nordetorApiToken,
            AccountManager.configuration.userAgent
        )), RemoteUserResolverImpl(loginRepository))

        // Unlike the two registration use cases, modifying a user takes no remote user resolver.
        val muuc = ModifyUserUseCase(RegisterUserRepositoryImpl(RegisterUserApiSource(
            AccountManager.configuration.apiPath,
            AccountManager.configuration.nordetorApiToken,
            AccountManager.configuration.userAgent
        )))

        // isAssignableFrom also accepts a supertype: asking for ViewModel itself passes and gets a
        // RegistrationViewModel.
        if (modelClass.isAssignableFrom(RegistrationViewModel::class.java)) {
            // The cast to T is unchecked, and the arguments are matched to the constructor by
            // position, so their order must follow its parameter list.
            return RegistrationViewModel(ruuc, rsuuc, muuc,getUserPrivacyPreferencesUserCase, socialUser, user) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
