// Stand-in for Airship's notification content extender: title, alert, channel and category from the message.
package pushprovider

import android.content.Context
import androidx.core.app.NotificationCompat

class ContentBuilder(private val context: Context, private val arguments: NotificationSettings2) {
    var channelId: String? = null
    var category: String? = null

    fun applyTo(builder: NotificationCompat.Builder): NotificationCompat.Builder = builder.apply {
        setContentTitle(arguments.message.c["com.urbanairship.title"])
        setContentText(arguments.message.b())
        channelId?.let { setChannelId(it) }
        setCategory(category)
    }
}
