// Stand-in for Airship's extras extender: the message's extras travel with the notification.
package pushprovider

import android.content.Context
import androidx.core.os.bundleOf
import androidx.core.app.NotificationCompat

class ExtrasBuilder(private val context: Context, private val arguments: NotificationSettings2) {
    fun applyTo(builder: NotificationCompat.Builder): NotificationCompat.Builder =
        builder.addExtras(bundleOf(*arguments.message.c.toList().toTypedArray()))
}
