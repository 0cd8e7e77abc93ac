// Stand-in for Airship's StyleNotificationExtender: a big-text style from the message, else the default style.
package pushprovider

import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.push.PushMessage
import org.json.JSONObject

class StyleBuilder(private val context: Context, private val message: PushMessage) {
    var defaultStyle: NotificationCompat.Style? = null

    fun applyTo(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val style = message.c["com.urbanairship.style"]?.let { JSONObject(it) }
        // Only big_text is read; Airship also handles big_picture and inbox styles.
        return if (style?.optString("type") == "big_text") {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(style.optString("big_text")))
        } else {
            builder.setStyle(defaultStyle)
        }
    }
}
