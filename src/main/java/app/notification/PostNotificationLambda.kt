/*
 * Builds a notification through the owner and posts it under the entity's id, so a later post with
 * the same id replaces it. Links that look like articles are first resolved to an ArticleItem. A
 * failed lookup is ignored, and the notification is then built without an item.
 */
package app.notification

import androidx.core.app.NotificationManagerCompat
import article.model.ArticleItem
import com.jalrevex.common_functions.airship.entities.NotificationEntity
import kotlinx.coroutines.CoroutineScope
import result.ErrorResult
import result.SuccessResult
import savedtags.SavedTagBusiness

class PostNotificationLambda(
    private val owner: PushNotificationProvider, private val notification: NotificationEntity,
    private val request: SavedTagBusiness, private val link: String, private val tag: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val manager = NotificationManagerCompat.from(owner.appContext)
        val notificationId = notification.id
        var item: ArticleItem? = null
        // Matches .html pages and magazine. hosts, except anything under /hemeroteca/.
        if ((link.contains(".html") || link.contains("magazine.")) && !link.contains("/hemeroteca/")) {
            when (val response = owner.preferences.findArticle(link)) {
                is ErrorResult -> Unit
                is SuccessResult -> {
                    item = response.value
                }
            }
        }
        val notificationBuilder = owner.createNotification(notification, request, item,tag)
        manager.notify(notificationId, notificationBuilder.b())
    }

}
