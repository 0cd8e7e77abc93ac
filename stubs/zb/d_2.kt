// Stand-in for Firebase Authentication's reCAPTCHA Enterprise helper (R8-renamed zb.d_2; firebase-auth is not served): no reCAPTCHA service here, so no token is issued.
package zb

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth

class d_2 {
    /** The lock the reCAPTCHA config is read under. */
    @JvmField
    var a: Any = Any()

    /** The tenant's reCAPTCHA config (a zzahs) once fetched; never fetched here. */
    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    constructor(app: FirebaseApp?, auth: FirebaseAuth?)

    /** The reCAPTCHA Enterprise token for [action] of [tenantId]: fails, there is no reCAPTCHA service. */
    fun o(tenantId: String?, forceRefresh: Boolean, action: RecaptchaAction?): Task<String> =
        Tasks.forException(FirebaseException("reCAPTCHA Enterprise is not available"))
}
