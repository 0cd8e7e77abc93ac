/*
 * Runs the Google sign-in flow and maps its outcome to an AuthResult. startLogIn stores the input,
 * builds the sign-in client once and launches its intent through the caller's result launcher.
 * handleAccountResult then reads the returned Intent, pulls out the email, Google id and id token,
 * and asks the delegated resolver for the remote user. When the resolver answers
 * NewSocialUserMustRegisterFirst, that error is filled with a SocialNetworkUser built from the
 * account, the decoded token payload and a fetched birthday. startLogIn must run before
 * handleAccountResult, which refuses to work while input is null.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.google

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.CantHandleResponseException
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolverImpl
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.NewSocialUserMustRegisterFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * The default resolver is built from the same loginRepository, and RemoteUserResolver is delegated
 * to it, which supplies getRemoteUserBySocialNetwork.
 */
class GoogleAuthProvider(
    internal val clientId: String,
    internal val socialNetworkId: String,
    private val loginRepository: LoginRepository,
    private val remoteUserResolver: RemoteUserResolverImpl =
        RemoteUserResolverImpl(loginRepository)
) : AuthProvider<InputAuthProvider.GoogleAuthProviderInput>,
    RemoteUserResolver by remoteUserResolver {

    /**
     * Stays null until the first startLogIn and is reused afterwards; logOut does nothing while it
     * is null.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * The Triple order is email, account id, id token. Any missing value throws a plain Exception,
     * which the catch in handleAccountResult turns into AuthResult.Error(UnknownError).
     */
    private fun getInfoFromAccount(account: GoogleSignInAccount?): Triple<String, String, String> {
        val email = account?.email ?: throw Exception("Email null or empty")
        return Triple(
            email,
            account.id ?: throw Exception("Google login error"),
            account.idToken ?: throw Exception("Google login error")
        )
    }

    /**
     * The !! throws if the client was never built; startLogIn builds it just before calling this.
     */
    private fun getSignInIntent() = googleSignInClient!!.signInIntent

    override var input: InputAuthProvider.GoogleAuthProviderInput? = null

    override suspend fun handleAccountResult(
        resultCode: Int, resultData: Any?
    ): AuthResult<Account> {

        return if (input.isNull() || (resultData != null && resultData !is Intent)) {
            throw CantHandleResponseException(this@GoogleAuthProvider)
        } else {
            Loggers.vervose("Procesando resultados del login de Google")
            withContext(Dispatchers.IO) {
                return@withContext try {
                    val account: GoogleSignInAccount? =
                        GoogleSignIn.getSignedInAccountFromIntent(resultData as Intent?)
                            .getResult(ApiException::class.java)
                    val infoFromAccount = getInfoFromAccount(account)

                    val idSocial: String = infoFromAccount.second
                    val authCode = infoFromAccount.third
                    val email = infoFromAccount.first
                    // Saved before the remote lookup, so the pair of Google id and network id is
                    // stored even when the lookup fails.
                    LoginPreferences.temporalSocialNetworkIdentifiers = idSocial to socialNetworkId

                    val msetr =
                        getRemoteUserBySocialNetwork(email, idSocial, socialNetworkId, authCode)

                    when (msetr) {
                        is AuthResult.Error -> {
                            val error = msetr.error

                            // Only this error is enriched; every other error is returned
                            // unchanged.
                            if (error is NewSocialUserMustRegisterFirst) {
                                val socialUser = socialUserFrom(
                                    account = account,
                                    idToken = authCode,
                                    socialNetworkId = socialNetworkId
                                )
                                // Obtenemos la fecha de nacimiento de Google y esperamos el resultado
                                val doYBirthday =
                                    GoogleBirthdayFetcher.fetchGoogleBirthday(input!!.context)
                                // Actualizar el SocialNetworkUser con el birthday obtenido
                                error.update(socialUser.copy(birthday = doYBirthday))
                                // The same error object is returned, now carrying the social user
                                // with its birthday.
                                msetr
                            } else msetr
                        }

                        is AuthResult.Success -> {
                            val data = msetr.data
                            // The resolved user data is wrapped into an Account.
                            AuthResult.Success(Account(user = data))
                        }
                    }

                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine can stop instead of reporting a
                    // login error.
                    if (e is CancellationException) throw e

                    // Código 10: proyecto de Google mal configurado
                    if (e is ApiException && e.message?.startsWith("10:") == true) {
                        AuthResult.Error(
                            UnknownError(
                                Exception("Google project misconfigured")
                            )
                        )
                    } else {
                        // Other ApiExceptions reach the caller, while non-API failures, such as a
                        // missing email, become UnknownError.
                        if (e is ApiException) throw e
                        else AuthResult.Error(UnknownError(e))
                    }
                }
            }
        }
    }

    /**
     * The sign-out task is started but not awaited.
     */
    override fun logOut() {
        googleSignInClient?.signOut()
    }

    override fun startLogIn(input: InputAuthProvider): Boolean {
        // Returns false for other input types so the caller knows this provider did not start.
        if (input !is InputAuthProvider.GoogleAuthProviderInput) return false
        Loggers.vervose("Google Input: $input")
        Loggers.vervose("Google data: $clientId")
        this.input = input
        // The client is built only once, with this clientId and the first input's context; later
        // calls reuse it even if their context differs.
        if (googleSignInClient.isNull()) googleSignInClient = GoogleClientFactoryImpl.build(
            clientId, input.context
        )
        val signInIntent: Intent = getSignInIntent()
        input.resultLauncher.launch(signInIntent)
        return true
    }

    /**
     * The empty defaults are also the fallback value when parsing fails.
     */
    data class GoogleJwt(
        val sub: String = "",
        val email: String = "",
        val givenName: String = "",
        val familyName: String = "",
        val picture: String = ""
    )

    private fun parseGoogleIdToken(idToken: String): GoogleJwt {
        /**
         * Any failure, such as bad Base64 or JSON, yields a GoogleJwt with all fields empty. A
         * token without a dot is treated as payload in full.
         */
        return runCatching {
            // Payload del JWT: la parte entre el primer y el segundo punto
            val payload = idToken.substringAfter(".").substringBefore(".")
            // Restores Base64 padding, for example a payload of length 10 gives (4 - 2) % 4 = 2
            // '=' and length 12 gives 0.
            val paddingNeeded = (4 - payload.length % 4) % 4
            val padded = payload + "=".repeat(paddingNeeded)
            // URL_SAFE matches the base64url alphabet used in JWT segments.
            val bytes = Base64.decode(padded, Base64.URL_SAFE or Base64.NO_WRAP)
            val json = String(bytes, Charsets.UTF_8)
            val o = JSONObject(json)
            GoogleJwt(
                sub = o.optString("sub", ""),
                email = o.optString("email", ""),
                givenName = o.optString("given_name", ""),
                familyName = o.optString("family_name", ""),
                picture = o.optString("picture", "")
            )
        }.getOrElse { GoogleJwt() }
    }

    private fun socialUserFrom(
        account: GoogleSignInAccount?,
        idToken: String,
        socialNetworkId: String
    ): SocialNetworkUser {
        val jwt = parseGoogleIdToken(idToken) // campos del token: sub, given_name, family_name, email, picture
        // The id prefers a non-blank token sub, then the account id, then an empty string.
        val socialNetworkUserId = jwt.sub.takeIf { it.isNotBlank() } ?: account?.id ?: ""
        // Account values win whenever they are non-null, even if empty; token fields are used only
        // when the account field is null.
        val name = account?.givenName ?: jwt.givenName
        val lastName = account?.familyName ?: jwt.familyName
        val email = account?.email ?: jwt.email
        // Uses the account photo URL, or else a non-blank token picture parsed as a Uri; orEmpty
        // below gives "" when neither exists.
        val photo = (account?.photoUrl
            ?: jwt.picture.takeUnless { it.isBlank() }?.let { Uri.parse(it) })?.toString()

        // birthday starts empty; handleAccountResult sets it through copy.
        return SocialNetworkUser(
            id = socialNetworkUserId,
            name = name,
            lastName = lastName,
            email = email,
            photoUrl = photo.orEmpty(),
            token = idToken,
            socialNetworkId = socialNetworkId,
            birthday = ""
        )
    }
}
