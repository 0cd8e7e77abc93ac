/*
 * Answers notification queries from the per-edition notifications config in the remote config,
 * keyed by edition id. Most lookups read the selected edition's config and map it through
 * NotificationMapper. A tag's status combines the saved register and unregister lists, the stored
 * per-tag preferences and the tag defaults. A missing config yields null, or an empty list from
 * getTagsForEdition.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.dto.edition.NotificationTagDTO
import com.jalrevex.jalrevex.data.internal.editions.NotificationInfoTag
import com.jalrevex.jalrevex.data.internal.editions.NotificationTag
import com.jalrevex.jalrevex.data.mapper.NotificationMapper
import com.jalrevex.jalrevex.data.remoteconfig.EditionRemoteConfig
import com.jalrevex.jalrevex.data.storage.ConfigStorage
import com.jalrevex.jalrevex.data.utils.TagHelper
import com.jalrevex.jalrevex.domains.config.NotificationSettings
import r2.a_2

/**
 * Notification tags and preferences, based on the edition remote config
 */
class NotificationRepositoryImpl(
        private val configStorage: ConfigStorage,
        private val remoteConfig: EditionRemoteConfig,
        private val config : ConfigRepository
) : NotificationRepository {

    private fun getConfigForEdition(editionId: String) = remoteConfig.getNotificationsConfig().get(editionId)

    /**
     * This is recomputed on every access, so it follows the currently selected edition.
     */
    private val notificationConfig get() = getConfigForEdition(config.getSelectedEditionId())


    override fun getIdFromStringTag(tag: String): NotificationTagDTO?
            = this.notificationConfig?.infoTags?.firstOrNull { tag in it.events.check }

    override fun getStringTagFromId(id: Long?): NotificationInfoTag? =
            this.notificationConfig?.let {
                NotificationMapper.transform(it).infoTags.firstOrNull {
                    // Ids compare as strings, and a null id becomes the text "null".
                    it.tag.id == id.toString()
                }
            }

    /**
     * A missing config maps an empty list, so the result is empty rather than null.
     */
    override fun getTagsForEdition(editionId: String): List<NotificationInfoTag>
            = NotificationMapper
            .transform(this.getConfigForEdition(editionId)?.infoTags ?: emptyList())


    override fun loadNotificationSettings(updateEdition: String?) =
            this.getConfigForEdition(updateEdition ?: config.getSelectedEditionId())?.let { configDto ->
                NotificationMapper.transform(configDto).let { infoConfig ->
                    val eventSet = listOf(infoConfig.eventSet)
                    NotificationSettings(
                            configStorage.getReceiveNotificationsPreference(),
                            TagHelper.getRegisterTags(eventSet),
                            TagHelper.getUnRegisterTags(eventSet)
                    )
                }
            }


    override fun loadNotifications(type: String): a_2<List<a_2<NotificationTag>>>? {
        // With no config for the selected edition, this returns null instead of an empty list.
        val infoTags = this.notificationConfig?.infoTags ?: return null
        val notifications = infoTags.map { dto ->
            NotificationMapper.transform(dto).let { tag ->
                val status = recoverNotificationStatus(tag)
                a_2(status, tag.tag)
            }
        }
        // The outer pair holds the push preference for the type first, then the tags paired with
        // their statuses.
        return a_2(shouldReceivePushNotifications(type), notifications)
    }


    /**
     * The order is: a check event in the register list gives true, then an uncheck event in the
     * unregister list gives false, then the stored preference, then the default. For example, with
     * check [a] and register [a] the result is true even if the stored preference is false.
     */
    override fun recoverNotificationStatus(infoTag: NotificationInfoTag): Boolean {
        val registerStatus = config.loadNotificationSettingsPreference()
        return infoTag.check.firstOrNull {
            it in registerStatus.register
        }?.let { true } ?: infoTag.uncheck.firstOrNull {
            // The stored preference is read by id, which must be numeric text because toLong
            // throws otherwise.
            it in registerStatus.unregister
        }?.let { false } ?: configStorage.getRegularNotificationPreference(
                infoTag.tag.id.toLong()
        )
        ?: infoTag.tag.defaultStatus
    }

    override fun shouldReceivePushNotifications(type: String): Boolean
            = configStorage.getReceiveNotificationsPreference(type)
}
