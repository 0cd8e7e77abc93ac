// Stand-in for Airship's AirshipNotificationProvider: builds a notification for a message with an alert, cancels one without.
package pushprovider

import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage
import pusharguments.NotificationBuilderHelper

/**
 * Ignores config and channelRegistry, which Airship's provider reads channel and icon from.
 */
open class BaseNotificationProvider(context: Context, config: AirshipConfigOptions, channelRegistry: Any?) {
    var channelId: String? = "com.urbanairship.default"
    var category: String? = null

    open fun createArguments(context: Context, message: PushMessage): NotificationSettings2 =
        NotificationSettings2(NotificationBuilderHelper(message).also { it.channelId = channelId })

    open fun extendBuilder(
        context: Context,
        builder: NotificationCompat.Builder,
        arguments: NotificationSettings2
    ): NotificationCompat.Builder = builder

    open fun onMessageReceived(context: Context, arguments: NotificationSettings2): ProviderResult {
        if (arguments.message.b().isNullOrEmpty()) return ProviderResult(null, ResultType.CANCEL)
        // Only text and auto-cancel; no title or icon.
        val builder = NotificationCompat.Builder(context, arguments.channelId ?: channelId ?: "")
            .setContentText(arguments.message.b())
            .setAutoCancel(true)
        return ProviderResult(extendBuilder(context, builder, arguments).build(), ResultType.OK)
    }
}
