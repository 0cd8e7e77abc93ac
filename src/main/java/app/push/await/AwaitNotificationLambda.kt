/*
 * Adapts PushNotificationWaiter.awaitNotification into a suspend function of a CoroutineScope,
 * ignoring the scope and passing the stored context.
 */
package app.push.await

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class AwaitNotificationLambda(
    private val handler: PushNotificationWaiter,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler.awaitNotification(context)
}
