// Stand-in for Firebase Authentication's reCAPTCHA token continuation (R8-renamed x9.j_2; firebase-auth is not served): makes the wrapped call with the token, or without one when none came.
package x9

import android.util.Log
import androidx.credentials.CredentialManagerCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class j_2 : Continuation<String, Task<Any?>> {
    /** The reCAPTCHA call wrapper whose createRecaptchaTask(token) makes the call. */
    @JvmField
    var b: Any? = null

    override fun then(task: Task<String>): Task<Any?> {
        val token = if (task.isSuccessful) {
            task.result
        } else {
            Log.e(
                "RecaptchaCallWrapper",
                "No reCAPTCHA token (" + task.exception?.message + "); the call goes on without one"
            )
            null
        }
        @Suppress("UNCHECKED_CAST")
        return b!!.javaClass.getMethod("createRecaptchaTask", String::class.java).invoke(b, token) as Task<Any?>
    }

    /** Hands [e] to the credential manager callback held in [b]. */
    fun c(e: Exception) {
        @Suppress("UNCHECKED_CAST")
        (b as CredentialManagerCallback<Any?, Exception>).onError(e)
    }
}
