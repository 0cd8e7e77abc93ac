/*
 * Builds an AuthProvider for each of four sign-in methods. Each method without a repository
 * parameter reads a LoginRepository from a property delegated to Providers.LoginRestApiProvider,
 * then calls its overload that takes the repository. That overload only constructs the concrete
 * provider. Tests can call the overloads marked VisibleForTesting to inject a repository without
 * going through Providers. Every method returns AuthProvider<*>, so callers see no concrete
 * provider type.
 */
package com.nordetor.prisauseraccountsdk.user_account

import androidx.annotation.VisibleForTesting
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.credential_manager.CredentialManagerAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.email.UserAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.google.GoogleAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.onetap.OneTapAuthProvider
import com.nordetor.prisauseraccountsdk.di.Providers
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository

object AuthenticatorFactory {

    /**
     * Unlike the email, Google and one-tap factories, this entry point is internal and cannot be
     * called from outside the module.
     */
    internal fun createCredentialManagerAuthenticator(clientId: String, socialNetworkId: String): AuthProvider<*> {
        // This is a local delegated property, so the delegate's getter runs when the value is read
        // on the next line, and the repository comes from Providers on every call.
        val credentialManagerLoginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return createCredentialManagerAuthenticator(clientId, socialNetworkId, credentialManagerLoginRepository)
    }

    @VisibleForTesting
    internal fun createCredentialManagerAuthenticator(
        clientId: String,
        socialNetworkId: String,
        loginRepository: LoginRepository
    ): AuthProvider<*> {
        return CredentialManagerAuthProvider(clientId, socialNetworkId, loginRepository)
    }

    fun createEmailAuthenticator(): AuthProvider<*> {
        val emailLoginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return createEmailAuthenticator(emailLoginRepository)
    }

    @VisibleForTesting
    internal fun createEmailAuthenticator(
        loginRepository: LoginRepository
    ): AuthProvider<*> {
        // The email provider takes no client or social network id, only the repository.
        return UserAuthProvider(loginRepository)
    }


    fun createGoogleAuthenticator(clientId: String, socialNetworkId: String): AuthProvider<*> {
        val googleLoginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return createGoogleAuthenticator(clientId, socialNetworkId, googleLoginRepository)
    }

    @VisibleForTesting
    internal fun createGoogleAuthenticator(
        clientId: String,
        socialNetworkId: String,
        loginRepository: LoginRepository
    ): AuthProvider<*> {
        return GoogleAuthProvider(clientId, socialNetworkId, loginRepository)
    }

    fun createOneTapAuthenticator(clientId: String, socialNetworkId: String): AuthProvider<*> {
        val oneTapLoginRepository: LoginRepository by Providers.LoginRestApiProvider()
        return createOneTapAuthenticator(clientId, socialNetworkId, oneTapLoginRepository)
    }

    @VisibleForTesting
    internal fun createOneTapAuthenticator(
        clientId: String,
        socialNetworkId: String,
        loginRepository: LoginRepository
    ): AuthProvider<*> {
        return OneTapAuthProvider(clientId, socialNetworkId, loginRepository)
    }

}
