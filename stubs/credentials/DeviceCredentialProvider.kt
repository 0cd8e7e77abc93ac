// Stand-in for the device's Credential Manager provider (Google Play services' sign-in with the device's Google accounts, not here).
package credentials

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Found by androidx.credentials through the manifest (a service's CREDENTIAL_PROVIDER_KEY). A
 * request for a Google ID token gets one for the device's first Google account, made for the
 * request's server client id; with no account (or no Google option) the request finds no
 * credential. The device's accounts are [googleAccounts]: in a run, the system property
 * googleAccount ("email" or "email,Given Family"). The token is not signed (nothing checks it here).
 */
class DeviceCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    /** A Google account on the device. */
    data class GoogleAccount(val email: String, val givenName: String, val familyName: String)

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val clientId = request.credentialOptions.firstNotNullOfOrNull {
            when (it) {
                is GetSignInWithGoogleOption -> it.serverClientId
                is GetGoogleIdOption -> it.serverClientId
                else -> null
            }
        }
        val account = googleAccounts.firstOrNull()
        if (clientId == null || account == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account on the device")) }
            return
        }
        val name = "${account.givenName} ${account.familyName}".trim()
        val credential = GoogleIdTokenCredential.Builder()
            .setId(account.email)
            .setIdToken(idToken(account, clientId))
            .setDisplayName(name)
            .setGivenName(account.givenName)
            .setFamilyName(account.familyName)
            .setProfilePictureUri(Uri.parse(picture(account)))
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialNoCreateOptionException("Nothing is saved on this device")) }
    }

    override fun isAvailableOnDevice(): Boolean = true

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** The device's Google accounts, the first one offered. */
        @JvmStatic
        var googleAccounts: List<GoogleAccount> = listOfNotNull(System.getProperty("googleAccount")?.let {
            val names = it.substringAfter(',', "").trim()
            GoogleAccount(it.substringBefore(','), names.substringBefore(' '), names.substringAfter(' ', ""))
        })

        /** The account's Google id: a number made from its email, as stable as the email. */
        fun subject(account: GoogleAccount): String =
            BigInteger(1, MessageDigest.getInstance("MD5").digest(account.email.lowercase().toByteArray()))
                .mod(BigInteger.TEN.pow(21)).toString()

        fun picture(account: GoogleAccount) = "https://127.0.0.1/photos/${subject(account)}.jpg"

        fun idToken(account: GoogleAccount, clientId: String): String {
            val now = System.currentTimeMillis() / 1000
            val claims = JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("aud", clientId)
                .put("sub", subject(account))
                .put("email", account.email)
                .put("email_verified", true)
                .put("name", "${account.givenName} ${account.familyName}".trim())
                .put("given_name", account.givenName)
                .put("family_name", account.familyName)
                .put("picture", picture(account))
                .put("iat", now)
                .put("exp", now + 3600)
            fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            return part("""{"alg":"none","typ":"JWT"}""") + "." + part(claims.toString()) + "." + part("unsigned")
        }
    }
}
