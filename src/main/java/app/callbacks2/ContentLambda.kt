package app.callbacks2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavHostController
import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.NavActionHandler
import app.navigation2.NavigationManager
import com.jalrevex.jalrevex.MainActivity
import com.jalrevex.jalrevex.R
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Commands over four captured values, run against the controller they are given; [kind] picks the
 * body. 6 is a deeplink opened over a base route: the base route replaces the stack as navigateTo
 * does, then the link's route is pushed as AppUiUtils.navigateWithTransition does. 5 (context, title, date, cid) is
 * the end of a printed edition's download (DownloadCallback), given the edition's thumbnail file or null: a
 * notification of the edition, its thumbnail as the large icon, whose tap opens it again through MainActivity
 * (PdfLauncher.handleIntent reads its date and cid).
 */
class ContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            6 -> {
                val transition = captured1 as TransitionType
                val manager = captured4 as NavigationManager
                val controller = p1 as NavHostController
                NavActionHandler(transition, captured2 as NavCommand, manager, 0)(controller)
                NavActionHandler(transition, captured3 as NavCommand, manager, 3)(controller)
            }
            5 -> {
                val context = captured1 as Context
                val date = captured3 as Date
                val cid = captured4 as String
                val intent = Intent(context, MainActivity::class.java)
                    .putExtra("extra_press_reader_date", date).putExtra("extra_press_reader_cid", cid)
                val id = (cid + date.time).hashCode()
                val open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val channel = context.getString(R.string.printed_edition_channel_id)
                val manager = NotificationManagerCompat.from(context)
                manager.createNotificationChannel(NotificationChannelCompat.Builder(channel, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(context.getString(R.string.printed_edition_channel_name)).build())
                val thumbnail = (p1 as File?)?.let { BitmapFactory.decodeFile(it.path).also { _ -> it.delete() } }
                manager.notify(id, NotificationCompat.Builder(context, channel).setSmallIcon(R.drawable.ic_el_pais_e)
                    .setContentTitle(captured2 as String).setContentText(DateFormat.getDateInstance(DateFormat.LONG).format(date))
                    .setLargeIcon(thumbnail).setContentIntent(open).setAutoCancel(true).build())
            }
            else -> throw IllegalStateException("ContentLambda kind $kind")
        }
    }
}
