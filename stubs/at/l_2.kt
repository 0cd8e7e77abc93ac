// Stand-in for Firebase Authentication's FirebearStorageCryptoHelper (obfuscated at.l_2, firebase-auth internals, not served), on the real Tink: one AES-256-GCM keyset per app name, kept in shared preferences under an Android Keystore master key.
package at

import android.content.Context
import android.util.Log
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.io.IOException
import java.security.GeneralSecurityException

class l_2 private constructor(context: Context, private val appName: String) {
    /** The keyset manager; null when the crypto setup failed (no keystore, unreadable keyset). */
    @JvmField
    val b: AndroidKeysetManager?

    init {
        b = try {
            AeadConfig.register()
            AndroidKeysetManager.Builder()
                .withSharedPref(context, "GenericIdpKeyset", "com.google.firebase.auth.api.crypto.$appName")
                .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                .withMasterKeyUri("android-keystore://firebear_master_key_id.$appName")
                .build()
        } catch (e: GeneralSecurityException) {
            Log.e("FirebearCryptoHelper", "Exception encountered during crypto setup:\n" + e.message)
            null
        } catch (e: IOException) {
            Log.e("FirebearCryptoHelper", "Exception encountered during crypto setup:\n" + e.message)
            null
        }
    }

    companion object {
        private var instance: l_2? = null

        /** The helper for [appName]; the last one made is reused while the name stays the same. */
        @JvmStatic
        @Synchronized
        fun a(context: Context, appName: String): l_2 {
            val current = instance
            if (current != null && current.appName == appName) {
                return current
            }
            return l_2(context, appName).also { instance = it }
        }
    }
}
