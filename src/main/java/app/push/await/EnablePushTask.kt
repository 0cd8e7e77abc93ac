package app.push.await

import com.urbanairship.push.PushManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs after the user turns notifications on: the notification permission is asked for on the push
 * manager's scope, then onEnabled updates the notification status. No permission prompt exists
 * here, so the status is updated at once.
 */
class EnablePushTask(
    private val pushManager: PushManager,
    private val onEnabled: Runnable,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onEnabled.run()
    }
}
