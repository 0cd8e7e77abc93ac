/*
 * Signs users in through the Android Credential Manager, offering saved passwords and Sign in with
 * Google, and turns the chosen credential into an app Account. startLogIn stores the input, asks
 * Credential Manager for a credential on a background IO scope, and passes either the credential
 * or a wrapped error to AccountManager.handleAuthResult. handleAccountResult sorts results by
 * type: passwords go to an email lookup, while Google ID tokens are exchanged with Firebase Auth
 * and then looked up by social network. The input field is shared state, since the lazy manager
 * and the birthday fetch read its context, so startLogIn must run first. logOut clears stored
 * credential state and replaces the coroutine scope.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.credential_manager

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.CantHandleResponseException
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolverImpl
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.auth_provider.credential_manager.errors.NoCredentialsForCredentialManagerError
import com.nordetor.prisauseraccountsdk.auth_provider.google.GoogleBirthdayFetcher
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.extensions.getIdFromToken
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.common.logs.LibLog
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.NewSocialUserMustRegisterFirst
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The RemoteUserResolver lookups (getRemoteUserByEmail, getRemoteUserBySocialNetwork) are
 * forwarded to remoteUserResolver, which by default is built from the same loginRepository.
 */
class CredentialManagerAuthProvider (
    private val googleClientId: String,
    private val socialNetworkId: String,
    private val loginRepository: LoginRepository,
    private val remoteUserResolver: RemoteUserResolverImpl = RemoteUserResolverImpl(loginRepository)
) : AuthProvider<InputAuthProvider.CredentialManagerAuthProviderInput>,
    RemoteUserResolver by remoteUserResolver {

    /**
     * Null until startLogIn accepts a matching input; several members use input!! and so need it
     * set first.
     */
    override var input: InputAuthProvider.CredentialManagerAuthProviderInput? = null

    /**
     * A SupervisorJob keeps one failed launch from cancelling its siblings; logOut cancels this
     * scope and swaps in a fresh one.
     */
    private var coroutineScope: CoroutineScope = generateCoroutineScope()

    private fun generateCoroutineScope() = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )
    /**
     * Created once, from the context of whichever input is present at first access; later inputs
     * with another context reuse this manager, and reaching it before any input is set fails on
     * input!!.
     */
    internal val credentialManager: CredentialManager by lazy {
        CredentialManager.create(input!!.context)
    }

    /**
     * Built once on first use, so an empty googleClientId throws at that moment; in startLogIn
     * that happens inside the launch, where the generic catch turns it into UnknownError.
     */
    internal val request: GetCredentialRequest by lazy {
        GetCredentialRequest(getAccountSourceOptions())
    }

    // Password credentials plus the Google sign-in option for the configured server client id
    private fun getAccountSourceOptions(): List<CredentialOption> {
        val passwordOption = GetPasswordOption()
        val serverClientId = googleClientId

        // An empty client id is rejected rather than sending a request that offers only passwords.
        if (serverClientId.isNotEmpty()) {
            val googleId = GetSignInWithGoogleOption.Builder(serverClientId).build()

            return listOf(passwordOption, googleId)
        } else {
            throw IllegalArgumentException("serverClientId should not be empty")
        }
    }

    internal fun logInWithCustomCredentials(credential: CustomCredential): AuthResult<Account> {
        TODO("Custom login not implemented yet")
    }

    internal fun logInWithPassKeys(credential: PublicKeyCredential): AuthResult<Account> {
        TODO("PassKey login not implemented yet")
    }

    /**
     * Trades the Google ID token for a Firebase credential, signs in, and builds a
     * SocialNetworkUser from the Firebase profile; any failure, including the check on a null
     * user, comes back as UnknownError instead of being thrown. The birthday starts empty and is
     * filled later only for users who must register.
     */
    private suspend fun fetchUserFromGoogleByToken(token: String): AuthResult<SocialNetworkUser> {
        try {
            val authCredential = GoogleAuthProvider.getCredential(token, null)

            // Autenticar con Firebase
            val authResult =
                    FirebaseAuth.getInstance().signInWithCredential(authCredential).await()

            val user = authResult.user
            check(user != null) { "Error al obtener el usuario de firebase" }

            val nameUser = user.displayName ?: "Nombre no disponible"

            // With limit = 2, everything after the first space goes into the last name: "Ana María
            // López" gives ("Ana", "María López"), and "Ana" gives ("Ana", "").
            val splittedName = nameUser.split(" ", limit = 2)

            val finalName = if (splittedName.size > 1) {
                splittedName[0] to splittedName[1]
            } else {
                splittedName[0] to ""
            }

            // The user id is read from the token itself, not from the Firebase user; a token that
            // yields no id stops the login.
            val id = token.getIdFromToken() ?: throw Exception("CredentialManager login error")
            val firstName = finalName.first
            val lastName = finalName.second
            val email = user.email ?: "Email no disponible"
            val avatar = user.photoUrl?.toString() ?: ""

            return AuthResult.Success(
                SocialNetworkUser(
                    id = id,
                    name = firstName,
                    lastName = lastName,
                    birthday = "",
                    email = email,
                    photoUrl = avatar,
                    token = token,
                    socialNetworkId = socialNetworkId
                )
            )
        } catch (e: Exception) {
            return AuthResult.Error(UnknownError(e))
        }
    }

    /**
     * Looks up the backend user that matches the Google identity and wraps it in an Account on
     * success; backend errors are returned unchanged apart from the new-user case below.
     */
    internal suspend fun logInWithGoogle(idToken: String): AuthResult<Account> {
        val result = fetchUserFromGoogleByToken(idToken)

        return when(result) {
            is AuthResult.Error -> result
            is AuthResult.Success -> {
                val socialUser = result.data ?: return AuthResult.Error(UnknownError("Social user null"))

                val remoteUserResult = getRemoteUserBySocialNetwork(
                    email = socialUser.email,
                    socialNetworkUserId = socialUser.id,
                    socialNetworkId = socialNetworkId,
                    socialNetworkToken = socialUser.token
                )

                when (remoteUserResult) {
                    is AuthResult.Success -> AuthResult.Success(Account(remoteUserResult.data))
                    is AuthResult.Error -> {
                        when(val httpError = remoteUserResult.error) {
                            is NewSocialUserMustRegisterFirst -> {
                                // For a user who must register first, the birthday is fetched with
                                // the input context, and the error object is updated in place with
                                // the enriched user, so the same returned error carries the data
                                // needed for registration.
                                val birthday = GoogleBirthdayFetcher.fetchGoogleBirthday(input!!.context)
                                httpError.update(socialUser.copy(birthday = birthday))
                                remoteUserResult
                            }
                            else -> remoteUserResult
                        }
                    }
                }
            }
        }
    }

    /**
     * The password credential's id is sent as the email for the backend lookup.
     */
    internal suspend fun logWithUserPassword(credential: PasswordCredential): AuthResult<Account> {
        val response = getRemoteUserByEmail(
            email = credential.id,
            password = credential.password
        )

        return when (response) {
            is AuthResult.Error -> response
            is AuthResult.Success -> AuthResult.Success(Account(response.data))
        }
    }

    /**
     * Stores an id/password pair in the Credential Manager; it needs input to be set, because both
     * the lazy manager and the context depend on it.
     */
    suspend fun saveCredentias(id: String, password: String) {
        val request = CreatePasswordRequest(
            id = id,
            password = password,
        )
        val manager = credentialManager
        val context = input!!.context
        manager.createCredential(
            context = context,
            request = request,
        )
    }

    /**
     * The branch order matters: an Exception result becomes an error even when no input is set,
     * whereas AuthResult.Error and Credential results with no input throw
     * CantHandleResponseException.
     */
    override suspend fun handleAccountResult(resultCode: Int, resultData: Any?): AuthResult<Account> {
        val authResult = when {
            resultData is Exception -> AuthResult.Error(UnknownError(resultData))
            input.isNull() -> throw CantHandleResponseException(this)
            resultData is AuthResult.Error -> {
                LibLog.w("Posible error al obtener una credencial. Si no ha sido cancelada la selecc\u00edon, probablemente se deba a un error de configuracion de Google Services")
                resultData
            }
            // Firebase and backend calls run on the IO dispatcher; every Credential subtype is
            // handled inside the same try so failures map to AuthResult.Error.
            resultData is Credential -> withContext(Dispatchers.IO) {
                try {
                    when {
                        resultData is PublicKeyCredential -> logInWithPassKeys(resultData)
                        resultData is PasswordCredential -> logWithUserPassword(resultData)
                        resultData is GoogleIdTokenCredential -> logInWithGoogle(resultData.idToken)
                        resultData is CustomCredential -> {
                            // Google ID tokens can arrive as a generic CustomCredential; when its
                            // type string matches, the data is parsed with
                            // GoogleIdTokenCredential.createFrom and sent down the normal Google
                            // path.
                            when (resultData.type) {
                                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> {
                                    logInWithGoogle(GoogleIdTokenCredential.createFrom(resultData.data).idToken)
                                }
                                else -> {
                                    Loggers.vervose("CustomCredential?? : $resultData")
                                    logInWithCustomCredentials(resultData)
                                }
                            }
                        }
                        else -> AuthResult.Error(UnknownError(Exception("Received unrecognized credential type ${resultData.type}. This shouldn't happen")))
                    }
                } catch (e: Throwable) {
                    Loggers.onLoginError(e)

                    // Cancellation is rethrown so the coroutine still cancels, instead of the
                    // cancellation being reported as a login error.
                    if (e is CancellationException) {
                        throw e
                    }
                    when {
                        // An ApiException whose message starts with "10:" is reported as a
                        // misconfigured Google project; every other throwable is wrapped as
                        // UnknownError.
                        e is ApiException && e.message?.startsWith("10:") ?: false -> AuthResult.Error(UnknownError(Exception("Google project misconfigured")))
                        else -> AuthResult.Error(UnknownError(e))
                    }
                }
            }
            else -> throw CantHandleResponseException(this)
        }
        return authResult
    }

    /**
     * Does nothing if no login was ever started, which also keeps the lazy credentialManager from
     * being created with a null input.
     */
    override fun logOut() {
        if (input.isNull()) return

        // The clear runs on a separate new scope, so cancelling the current scope on the next line
        // cannot abort it.
        generateCoroutineScope().launch {
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        }
        // Cancels any getCredential still in flight, then installs a new scope so later startLogIn
        // calls can launch again.
        coroutineScope.cancel()
        coroutineScope = generateCoroutineScope()
    }

    /**
     * Returns false with no side effects for other input types; otherwise it returns true at once,
     * and the outcome arrives later through AccountManager.handleAuthResult.
     */
    override fun startLogIn(input: InputAuthProvider): Boolean {
        if (input !is InputAuthProvider.CredentialManagerAuthProviderInput) return false
        this.input = input
        coroutineScope.launch {
            try {
                Loggers.vervose("Iniciando CredentialManager con el contexto ${input.context}")
                val response = credentialManager.getCredential(
                    context = input.context,
                    request = request,
                )

                // On success, the raw credential goes to AccountManager with code 1; each failure
                // below is sent with code 666 and wrapped in AuthResult.Error.
                AccountManager.handleAuthResult(1, response.credential)
            } catch (e: NoCredentialException) {
                Loggers.vervose("NoCredentialException error on getCredential() con inputs = $input :: $e")
                // Having no saved credential and the user cancelling the picker both lead to the
                // same NoCredentialsForCredentialManagerError; only the cancellation is also
                // logged as a login error.
                AccountManager.handleAuthResult(666, AuthResult.Error(NoCredentialsForCredentialManagerError))
            } catch (e: GetCredentialCancellationException) {
                Loggers.vervose("GetCredentialCancellationException error on getCredential() con inputs = $input :: $e")
                Loggers.onLoginError(e)
                AccountManager.handleAuthResult(666, AuthResult.Error(NoCredentialsForCredentialManagerError))
            } catch (e: Exception) {
                Loggers.vervose("Global error on getCredential() con inputs = $input :: $e")
                Loggers.onLoginError(e)
                AccountManager.handleAuthResult(666, AuthResult.Error(UnknownError(e)))
            }
        }
        return true
    }
}
