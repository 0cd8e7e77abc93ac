// Stand-in for Firebase Authentication's reCAPTCHA Enterprise manager (obfuscated zb.d_2, not served; merged with a holder whose fields a/d carry other values): there is no reCAPTCHA client here, so no token is ever had.
package zb

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth

class d_2(app: FirebaseApp, auth: FirebaseAuth) {
    /** The lock the config [c] is read under. */
    @JvmField
    var a: Any = Any()

    @JvmField
    var b: Any? = null

    /** The project's reCAPTCHA config (a zzahs) once fetched; null while none is known. */
    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    init {
        b = auth
        d = app
    }

    /**
     * A reCAPTCHA Enterprise token for [action] in [tenantId]'s config ([refresh] fetches the config
     * anew). Without a reCAPTCHA client the task fails, and the callers go on without a token.
     */
    fun o(tenantId: String?, refresh: Boolean, action: RecaptchaAction?): Task<String> =
        Tasks.forException(FirebaseException("reCAPTCHA Enterprise is not available for action $action"))
}
