/*
 * Shows Airship push notifications and, when a push names an author or tag the signed-in user
 * follows, posts a second, personalized notification. createArguments gives each message an id,
 * tag and channel, and extendBuilder fills the standard notification from the payload.
 * onMessageReceived runs the base handling, builds alert keys from the payload, fetches the user's
 * saved alerts and, on a match, launches createNotification on its own IO scope.
 * createNotification picks channel and title from the saved tag's type, downloads an image through
 * buildBigPictureStyle and adds a tap intent. The companion's extensions read action values and
 * turn the payload into a NotificationEntity.
 */
package app.notification

import android.Manifest
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.adapter.Adapter2
import app.billing2.UserData
import app.startup.AirshipInitializer
import app.util.concurrency.NotificationIconProvider
import article.model.NewsDetailBusiness
import article.model.PrimaryAudio
import article.model.PrimaryPhoto
import article.model.PrimaryVideo
import androidx.core.content.ContextCompat
import com.jalrevex.common_functions.airship.entities.NotificationEntity
import com.jalrevex.jalrevex.R
import com.google.gson.JsonParser
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.actions.OpenExternalUrlAction
import com.urbanairship.actions.ShareAction
import com.urbanairship.push.PushMessage
import firestore.UserFirestoreSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import newsdetail.NewsDetailLoader
import pusharguments.NotificationBuilderHelper
import pushprovider.BaseNotificationProvider
import pushprovider.ContentBuilder
import pushprovider.ExtrasBuilder
import pushprovider.NotificationSettings2
import pushprovider.ProviderResult
import pushprovider.ResultType
import pushprovider.StyleBuilder
import kotlinx.coroutines.SupervisorJob
import savedtags.SavedTagBusiness
import java.net.URL
import java.util.Locale
import com.jalrevex.jalrevex.tools.notification.firebase.NotificationVO.CREATOR.NotificationType as NotificationCategory

internal class PushNotificationProvider(
    internal val appContext: Context,
    config: AirshipConfigOptions,
    internal val preferences: NewsDetailLoader,
    private val session: Adapter2,
    private val uploader: UserFirestoreSource,
    private val idGenerator: AirshipInitializer
) : BaseNotificationProvider(appContext, config, null) {

    /**
     * The SupervisorJob keeps one failed notification coroutine from cancelling the scope, so
     * later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun createArguments(
        context: Context,
        message: PushMessage
    ): NotificationSettings2 {
        val builder = NotificationBuilderHelper(message)

        // The as? cast gives null when the key is missing or its value is not a String.
        val tag = message.c["com.urbanairship.notification_tag"] as? String

        builder.notificationId = NotificationIconProvider.nextId(context)
        builder.tag = tag
        // A missing or non-String channel in the payload falls back to the default channel
        // resource.
        builder.channelId = message.c["com.urbanairship.notification_channel"] as? String
            ?: context.getString(R.string.default_notification_channel_id)

        return NotificationSettings2(builder)
    }

    override fun extendBuilder(
        context: Context,
        builder: NotificationCompat.Builder,
        arguments: NotificationSettings2
    ): NotificationCompat.Builder = builder.apply {
        ContentBuilder(context, arguments)
            .apply {
                // The qualified receiver reads the provider's own channelId and category, not the
                // ContentBuilder's properties of the same name.
                channelId = this@PushNotificationProvider.channelId
                category = arguments.message.c(context, this@PushNotificationProvider.category)
            }
            .applyTo(this)

        StyleBuilder(context, arguments.message)
            .apply {
                defaultStyle = NotificationCompat.BigTextStyle().bigText(arguments.message.b())
            }
            .applyTo(this)

        ExtrasBuilder(context, arguments).applyTo(this)

        // These run after the three builders, so they override them: the channel is always the
        // default channel, whatever createArguments chose, and the content text becomes the entity
        // body.
        setChannelId(context.getString(R.string.default_notification_channel_id))
        setAutoCancel(true)
        setSmallIcon(R.drawable.ic_el_pais_e)
        setContentText(arguments.toNotificationEntity().body)
    }

    override fun onMessageReceived(context: Context, arguments: NotificationSettings2): ProviderResult {
        val result = super.onMessageReceived(context, arguments)

        // The follow-up runs only when the base result is CANCEL and posting is allowed. Below
        // Android 13 there is no runtime permission, and from 13 on POST_NOTIFICATIONS must be
        // granted.
        if (result.type == ResultType.CANCEL &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED)
        ) {
            // Each comma-separated entry becomes one key; site "s" with authors "a,b" gives
            // "s|autor|a" and "s|autor|b". A missing site is interpolated as "null".
            val alertName = buildList {
                val message = arguments.message
                val site = message.c["site"] as? String
                message.c["authors"]?.let { authorsParam ->
                    authorsParam.split(",")
                        .forEach { add("${site}|autor|$it") }
                }
                message.c["tags"]?.let { tagsParam ->
                    tagsParam.split(",")
                        .forEach { add("${site}|tag|$it") }
                }
            }

            val session2: UserData? = (session.delegate as Adapter2).loadSession()
            val user = session2?.idEPAuth
            val link = arguments.message.findActionValue(OpenExternalUrlAction.c)

            // The alert fetch happens only with a user id, a link and at least one key.
            if (!user.isNullOrBlank() && !link.isNullOrBlank() && alertName.isNotEmpty()) {
                val alias = AirshipInitializer.getChannelId()
                uploader.fetchUserAlerts(user, alias) { result -> val savedTags = result as List<SavedTagBusiness>
                    // Matching uses only the "|type|name" suffix, so the site prefix is ignored.
                    // Key "s|tag|x" matches a saved tag of type "tag" and name "x". The first
                    // match in list order wins.
                    val savedTag = savedTags.firstOrNull { tag ->
                        alertName.any { name -> name.endsWith("|${tag.type}|${tag.name}") }
                    }
                    if (savedTag != null) {
                        // This is launched in the scope because createNotification suspends while
                        // the image downloads.
                        scope.launch {
                            val entity = arguments.toNotificationEntity()
                            // With no news detail and an empty moreNews, the title has no count
                            // and the image comes from entity.photoUrl.
                            val notification = createNotification(entity, savedTag, null, "")
                            // The notification is posted under entity.idPush with no tag, so a
                            // later post with the same id replaces it.
                            NotificationManagerCompat.from(appContext)
                                .notify(entity.idPush, notification.build())
                        }
                    }
                }
            }
        }

        return result
    }

    suspend fun createNotification(
        entity: NotificationEntity,
        savedTag: SavedTagBusiness,
        newsDetail: NewsDetailBusiness?,
        moreNews: String
    ): NotificationCompat.Builder {
        val context = appContext
        // Only type "autor" selects the author channel and label. Any other type uses the tag
        // ones.
        val notificationChannel = if (savedTag.type == "autor") {
            Pair(R.string.authors_notification_channel_id, R.string.author)
        } else {
            Pair(R.string.tags_notification_channel_id, R.string.tag)
        }

        return NotificationCompat.Builder(context, context.getString(notificationChannel.first)).apply {
            setSmallIcon(R.drawable.ic_el_pais_e)
            setColor(context.getColor(R.color.primary_90))
            // A "Tag" label with name "x" gives "TAG | X", uppercased in the device's default
            // locale.
            val title = context.getString(notificationChannel.second)
                .plus(" | ${savedTag.name}")
                .uppercase(Locale.getDefault())
            // The count after "· " plus the current news item
            val subTitle = if (moreNews.isBlank()) {
                // For "Foo · 3 more" the token "3" gives 3 + 1 = 4 as the plural quantity. A token
                // that is not a number gives 0 + 1 = 1.
                null
            } else {
                (moreNews.substringAfter("· ")
                    .substringBefore(" ")
                    .toIntOrNull() ?: 0)
                    .plus(1)
                    .let { context.resources.getQuantityString(R.plurals.notification_more_news, it) }
            }

            // The subtitle is appended straight after the title, with no separator added here.
            setContentTitle(title + (subTitle ?: ""))

            // A media image is picked by subtype. When there is no media, or the chosen subtype
            // has no uri, entity.photoUrl is used.
            val imageUrl = newsDetail?.header?.media?.let { media ->
                when (media) {
                    is PrimaryPhoto -> media.image.uri
                    is PrimaryVideo -> media.video.thumbnail?.uri
                    is PrimaryAudio -> media.audio.image?.uri
                } ?: entity.photoUrl
            } ?: entity.photoUrl

            setStyle(buildBigPictureStyle(imageUrl))

            setContentText(newsDetail?.header?.header?.title ?: entity.body)

            // The app's launch intent is preferred. Otherwise a VIEW intent limited to this
            // package is used. If parsing the URL throws, the intent keeps no data.
            val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent(Intent.ACTION_VIEW).apply { setPackage(context.packageName) })
                .apply {
                    runCatching {
                        data = Uri.parse(entity.url)
                    }
                }

            // idPush is the request code, so different pushes get separate PendingIntents.
            // FLAG_UPDATE_CURRENT refreshes an existing one with the same code, and from Android
            // 12 a mutability flag is required.
            setContentIntent(TaskStackBuilder.create(context).run {
                addNextIntentWithParentStack(intent)
                getPendingIntent(
                    entity.idPush,
                    PendingIntent.FLAG_IMMUTABLE
                        .or(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            })

            setAutoCancel(true)
        }
    }

    suspend fun buildBigPictureStyle(
        imageUrl: String?
    ): NotificationCompat.Style {
        // An empty BigTextStyle is the fallback whenever there is no picture.
        if (imageUrl.isNullOrBlank()) return NotificationCompat.BigTextStyle()

        // The download runs on IO. Any exception, such as a bad URL or a network error, or a null
        // decode result makes it fall back to big text.
        val bitmap = runCatching {
            withContext(Dispatchers.IO) {
                URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
            }
        }.getOrNull() ?: return NotificationCompat.BigTextStyle()

        return NotificationCompat.BigPictureStyle().bigPicture(bitmap)
    }

    companion object {
        const val AIRSHIP_NOTIFICATION_COMPAT_AUTO_CANCEL_FLAG = 16

        /**
         * Returns c of the first action, in map iteration order, whose key is in keys.
         */
        private fun PushMessage.findActionValue(keys: Set<String>): String? =
            a().entries.find { keys.contains(it.key) }?.value?.c

        /**
         * Reads the object under key and returns the string value of its first entry named in
         * action. Invalid JSON or a value of the wrong shape gives null.
         */
        private fun String.findJsonActionValue(key: String, action: Set<String>): String? =
            runCatching {
                JsonParser.parseString(this).asJsonObject.get(key)?.asJsonObject
                    ?.entrySet()
                    ?.find { action.contains(it.key) }
                    ?.value?.asString
            }.getOrNull()

        /**
         * The arguments are positional. An explicit notificationId overrides the settings' id. The
         * "big_picture" field of the style JSON takes priority over "photo_url". The category is
         * URGENT when b() is non-empty and TAGS_AND_AUTHORS otherwise.
         */
        fun NotificationSettings2.toNotificationEntity(notificationId: Int? = null): NotificationEntity =
            with(this.message) {
                NotificationEntity(
                    "",
                    b() ?: "",
                    notificationId ?: this@toNotificationEntity.notificationId,
                    findActionValue(OpenExternalUrlAction.c) ?: "",
                    (c["com.urbanairship.style"] as? String)?.run {
                        runCatching {
                            JsonParser.parseString(this).asJsonObject.get("big_picture")?.asString
                        }.getOrNull()
                    }
                        ?: (c["photo_url"] as? String) ?: "",
                    (c["com.urbanairship.interactive_type"] as? String) ?: "",
                    (c["com.urbanairship.interactive_actions"] as? String)?.findJsonActionValue(
                        "ua_share",
                        ShareAction.b
                    ) ?: "",
                    (c["com.urbanairship.interactive_actions"] as? String)?.findJsonActionValue(
                        "ep_favorite",
                        OpenExternalUrlAction.c
                    ) ?: "",
                    "", "",
                    (c["com.urbanairship.push.CANONICAL_PUSH_ID"] as? String) ?: "",
                    if (b().isNullOrEmpty()) NotificationCategory.TAGS_AND_AUTHORS else NotificationCategory.URGENT
                )
            }
    }
}
