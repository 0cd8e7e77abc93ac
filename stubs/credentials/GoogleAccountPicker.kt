// Stand-in for Google Play services' sign-in fallback (its account picker), not here: answers play-services-auth's APPAUTH_SIGN_IN.
package credentials

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * Google Sign-In's hub (SignInHubActivity) starts this with its configuration (extra "config") where the
 * device has no Google Play services of its own and the fallback module (ModuleDescriptor) is in the app.
 * It lists the device's Google accounts (DeviceCredentialProvider.googleAccounts); the one picked comes back
 * as the hub reads it (extra "signInAccount"), with an ID token for the options' server client id. Leaving
 * without a pick answers errorCode 13, which the hub reads as a cancelled sign-in.
 */
class GoogleAccountPicker : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED, Intent().putExtra("errorCode", 13))
        @Suppress("DEPRECATION")
        val options = intent.getParcelableExtra<SignInConfiguration>("config")?.zba()
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (account in DeviceCredentialProvider.googleAccounts) list.addView(Button(this).apply {
            text = account.email
            setOnClickListener {
                val id = DeviceCredentialProvider.subject(account)
                val token = options?.serverClientId?.takeIf { options.isIdTokenRequested }
                    ?.let { DeviceCredentialProvider.idToken(account, it) }
                val google = GoogleSignInAccount.zaa(id, token, account.email,
                    "${account.givenName} ${account.familyName}".trim(), account.givenName, account.familyName,
                    Uri.parse(DeviceCredentialProvider.picture(account)), System.currentTimeMillis() / 1000 + 3600, id,
                    options?.scopes.orEmpty().toSet())
                setResult(RESULT_OK, Intent().putExtra("signInAccount", signInAccount(account.email, google, id)))
                finish()
            }
        })
        setContentView(list)
    }

    /** The account as Play services hands it over: a SignInAccount parcel (fields 4 email, 7 account, 8 user id). */
    private fun signInAccount(email: String, google: GoogleSignInAccount, userId: String): SignInAccount {
        val parcel = Parcel.obtain()
        try {
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            SafeParcelWriter.writeString(parcel, 4, email, false)
            SafeParcelWriter.writeParcelable(parcel, 7, google, 0, false)
            SafeParcelWriter.writeString(parcel, 8, userId, false)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            parcel.setDataPosition(0)
            return SignInAccount.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
