package app.push.await

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.UALog
import com.urbanairship.push.PushMessage
import com.urbanairship.push.fcm.FcmPushProvider
import app.foreground.ForegroundTracker
import java.util.concurrent.TimeoutException
import kotlin.time.Duration
import kotlinx.coroutines.withTimeout
import preferences.PreferenceProvider
import app.continuation.RetryPolicy

public class PushNotificationWaiter(public val pushMessage: PushMessage) {

    /** Upper bound for delivering the notification; not positive means no bound. */
    private val awaitTimeout: Duration = Duration.ZERO

    /**
     * Await the delivery of the notification, bounded by [awaitTimeout] when it
     * is positive. Failures and timeouts are logged.
     *
     * @param context Context used to build the notification handler.
     */
    internal suspend fun awaitNotification(context: Context) {
        // A new handler is built on every call, so no delivery state is shared between calls.
        val handler = PushNotificationHandler(
                context.applicationContext,
                pushMessage,
                FcmPushProvider::class.java.toString(),
                false,
                false,
                RetryPolicy(4),
                NotificationManagerCompat.from(context),
                PreferenceProvider.getInstance(context),
                ForegroundTracker.getInstance(context)
        )

        // Exceptions are logged here and not rethrown, so the caller cannot tell whether delivery
        // succeeded.
        try {
            if (awaitTimeout > Duration.ZERO) {
                withTimeout(awaitTimeout) {
                    handler.deliver()
                }
            } else {
                handler.deliver()
            }
        } catch (ex: TimeoutException) {
            // TimeoutException is caught before Exception so it gets its own message; every other
            // Exception gets the general one.
            UALog.e(ex, "Application took too long to process push. App may get closed.")
        } catch (ex: Exception) {
            UALog.e(ex, "Failed to wait for notification")
        }
    }
}
