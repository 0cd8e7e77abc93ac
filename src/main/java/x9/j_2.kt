package x9

import android.util.Log
import app.news.ui.AppUiUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * The reCAPTCHA wrapper's token continuation: the token task's result is handed to the wrapper [b]
 * (an AppUiUtils), which starts the call with it. A failed token task fails open: the call goes on
 * with a fake token and the server decides.
 */
class j_2 : Continuation<String, Task<Any?>> {
    @JvmField
    var b: Any? = null

    override fun then(task: Task<String>): Task<Any?> {
        val wrapper = b as AppUiUtils
        if (task.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            return wrapper.createRecaptchaTask(task.result) as Task<Any?>
        }
        val exception = Preconditions.checkNotNull(task.exception)
        Log.e(
            "RecaptchaCallWrapper",
            "Failed to get Recaptcha token, error - " + exception.message + "\n\n Failing open with a fake token."
        )
        @Suppress("UNCHECKED_CAST")
        return wrapper.createRecaptchaTask("NO_RECAPTCHA") as Task<Any?>
    }
}
