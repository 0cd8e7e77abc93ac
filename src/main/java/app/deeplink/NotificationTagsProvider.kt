/*
 * Looks up the notification config for the current language in remote config and returns its info
 * tags, or null when that language has no entry.
 */
package app.deeplink

import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.remoteconfig.data.entities.NotificationTag
import image.request.LanguageProvider

class NotificationTagsProvider(
    val remoteConfig: RemoteConfigManager,
    val localeProvider: LanguageProvider,
) {

    suspend fun fetchInfoTags(): List<NotificationTag>? {
        val notificationsConfig = remoteConfig.getNotificationsConfig()[localeProvider.currentLanguage()]
        return notificationsConfig?.infoTags
    }
}
