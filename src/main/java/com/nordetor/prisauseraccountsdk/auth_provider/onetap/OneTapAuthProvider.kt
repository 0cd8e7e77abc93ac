/*
 * Runs a Google Identity One Tap sign-in that offers Google ID tokens and saved passwords, with
 * passkeys turned off, and turns the chosen credential into an Account. startLogIn stores the
 * input, creates the SignInClient and launches the returned pending intent through the caller's
 * result launcher. If starting the sign-in fails, the error goes to
 * AccountManager.handleAuthResult on an IO scope instead. The launcher's result is expected back
 * in handleAccountResult, which needs the input and client that startLogIn set, reads the
 * credential and resolves the remote user through the delegated RemoteUserResolver. saveCredentias
 * reuses the stored input's context to offer saving a password, and logOut signs out the client if
 * one exists.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.onetap

import android.content.Intent
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.CantHandleResponseException
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider.OneTapAuthProviderInput
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolverImpl
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.extensions.getIdFromToken
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Remote user lookups come from remoteUserResolver by delegation; by default that resolver is
 * built from the same loginRepository.
 */
class OneTapAuthProvider(
    private val clientId: String,
    private val socialNetworkId: String,
    private val loginRepository: LoginRepository,
    private val remoteUserResolver: RemoteUserResolverImpl = RemoteUserResolverImpl(
        loginRepository
    )
) : AuthProvider<OneTapAuthProviderInput>, RemoteUserResolver by remoteUserResolver {
    /**
     * Set only by startLogIn, so handleAccountResult throws if it is reached before a login has
     * started, while logOut checks isInitialized instead.
     */
    private lateinit var oneTapClient: SignInClient
    override var input: OneTapAuthProviderInput? = null
    /**
     * SupervisorJob keeps one failed error-report coroutine from cancelling the scope, so later
     * reports can still launch.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun startLogIn(input: InputAuthProvider): Boolean {
        // Any other input type is refused with false, leaving the caller free to try another
        // provider.
        if (input !is OneTapAuthProviderInput) return false
        this.input = input

        // Only Google ID tokens and saved passwords are offered; with filterByAuthorizedAccounts
        // false, Google accounts that have not signed in to this app before are listed too.
        val signInRequest = BeginSignInRequest.builder()
            .setPasskeysSignInRequestOptions(
                BeginSignInRequest.PasskeysRequestOptions.builder()
                    .setSupported(false)
                    .build()
            )
            .setPasskeyJsonSignInRequestOptions(
                BeginSignInRequest.PasskeyJsonRequestOptions.builder()
                    .setSupported(false)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(clientId)
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .build()

        val clientTemp = Identity.getSignInClient(input.context)
        this.oneTapClient = clientTemp
        clientTemp.beginSignIn(signInRequest)
            .addOnSuccessListener { result ->
                try {
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(result.pendingIntent.intentSender)
                            .build()
                    // If launching throws, the catch sends the exception down the same error path
                    // as a failed beginSignIn.
                    input.resultLauncher.launch(intentSenderRequest)
                } catch (e: Exception) {
                    coroutineScope.launch {
                        // The exception is passed with a fixed result code; handleAccountResult
                        // returns any Exception as AuthResult.Error before it checks input.
                        AccountManager.handleAuthResult(666, e)
                    }
                }
            }
            .addOnFailureListener { e ->
                coroutineScope.launch {
                    AccountManager.handleAuthResult(666, e)
                }
            }

        // True only means the request was started; the outcome arrives later through
        // handleAccountResult.
        return true
    }

    override suspend fun handleAccountResult(resultCode: Int, resultData: Any?): AuthResult<Account> {
        // Exceptions forwarded from startLogIn become errors without touching oneTapClient.
        if (resultData is Exception)
            return AuthResult.Error(UnknownError(resultData))

        // resultData may be a null Intent, but a null input means startLogIn never accepted an
        // input for this provider.
        if (input.isNull() || resultData !is Intent?) throw CantHandleResponseException(this)

        return withContext(Dispatchers.IO) {
            try {
                oneTapClient.getSignInCredentialFromIntent(resultData).let {
                    // The client is signed out as soon as the credential is read, before the
                    // remote lookup runs.
                    oneTapClient.signOut()
                    // Throws when a Google credential has no usable token; the catch below turns
                    // that into an error result.
                    val (email, idProvider, idToken) = validateInputs(it)
                    when (val response = it.password.let { password ->
                        // No password means a social network login
                        if (password == null) {
                            getRemoteUserBySocialNetwork(
                                email = email,
                                socialNetworkUserId = idProvider,
                                socialNetworkId = socialNetworkId,
                                socialNetworkToken = idToken
                            )
                        } else {
                            getRemoteUserByEmail(
                                email = email,
                                password = password
                            )
                        }
                    }) {
                        is AuthResult.Success -> AuthResult.Success(Account(response.data))
                        is AuthResult.Error -> response
                    }
                }
            } catch (e: Throwable) {
                // Rethrown so that coroutine cancellation is not reported as a login error.
                if (e is CancellationException) throw e
                // An ApiException whose message starts with "10:" is reported as a misconfigured
                // Google project instead of the raw exception.
                if (e is ApiException && e.message?.startsWith("10:") == true) {
                    AuthResult.Error(UnknownError(Exception("Google project misconfigured")))
                } else {
                    AuthResult.Error(UnknownError(e))
                }
            }
        }
    }

    /**
     * Returns the email, the id read from the token, and the token itself, or throws if either is
     * missing. A password credential carries no token, so only its email is filled in.
     */
    private fun validateInputs(account: SignInCredential): Triple<String, String, String> {
        val email = account.id
        // Password credentials get empty strings for the id and token, which the password branch
        // never reads.
        if (account.password != null) return Triple(email, "", "")
        val idToken = account.googleIdToken
        val authUid = idToken.getIdFromToken() ?: throw Exception("Google login error")
        if (idToken == null) {
            throw Exception("Google login idToken error")
        }
        return Triple(email, authUid, idToken)
    }

    override fun logOut() {
        // The guard is needed because oneTapClient exists only after startLogIn has run.
        if (::oneTapClient.isInitialized) {
            this.oneTapClient.signOut()
        }
    }

    /**
     * Does nothing if no input has been stored, since the context comes from that input.
     */
    fun saveCredentias(email: String, password: String) {
        val context = input?.context ?: return
        val signInPassword = SignInPassword(email, password)
        val savePasswordRequest = SavePasswordRequest.builder()
            .setSignInPassword(signInPassword)
            .build()

        Identity.getCredentialSavingClient(context)
            .savePassword(savePasswordRequest)
            .addOnSuccessListener {
                Loggers.vervose("Credentials saved successfully")
            }
            .addOnFailureListener { e ->
                // Credentials not saved.
                if (e is ResolvableApiException && context is FragmentActivity) {
                    // Resolution needs a FragmentActivity; any other failure or context leaves the
                    // password unsaved with no report. Starting it lets the user confirm the save,
                    // and the outcome goes to the activity under request code 1111.
                    e.startResolutionForResult(context, 1111)
                }
            }
    }


    companion object {
        /**
         * The success listeners in compiled form (OneTapSuccessHandler kind 0: beginSignIn, other
         * kinds: savePassword) hand the result to the listener's lambda.
         */
        @JvmStatic
        fun onSignInSuccess(callback: (Any?) -> Any?, result: Any?) {
            // Only invokes the callback with the result and drops its return value.
            callback(result)
        }

        @JvmStatic
        fun onSaveCredentialsSuccess(callback: (Any?) -> Any?, result: Any?) {
            // Same pass-through as onSignInSuccess, with the callback's return value dropped.
            callback(result)
        }
    }
}
