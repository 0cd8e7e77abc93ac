/*
 * Retries a failed remote config fetch-and-activate: when a fetch fails and the count is below
 * three, the next fetchAndActivateRecursive call is posted to the main thread with the count
 * raised by one, and every completion is logged.
 */
package app.remoteconfig2

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as ConfigStore

class RetryOnCompleteListener(
    val retryCount: Int,
    val callback: ConfigStore,
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        // A chain started at 0 makes at most four attempts, counts 0 through 3, since count 3 no
        // longer retries.
        if (!task.isSuccessful && retryCount < 3) {
            Handler(Looper.getMainLooper()).post {
                callback.fetchAndActivateRecursive(retryCount + 1)
            }
        }
        Log.d("FetchResult", "tries: $retryCount, success: ${task.isSuccessful}", task.exception)
    }
}

/**
 * Fetches and activates; on failure the listener tries again while the count is below 3.
 */
@Suppress("UNCHECKED_CAST")
fun FirebaseRemoteConfig.fetchAndActivateRecursive(tries: Int) {
    (fetchAndActivate() as Task<Any>).addOnCompleteListener(RetryOnCompleteListener(tries, this))
}
