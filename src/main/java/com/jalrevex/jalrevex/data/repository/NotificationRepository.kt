/*
 * Declares the lookups for notification tags per edition, the conversions between ids and tags,
 * and the loading of notification settings and per-tag statuses. Most results are nullable, so
 * callers must handle an edition without notification config.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.dto.edition.NotificationTagDTO
import com.jalrevex.jalrevex.data.internal.editions.NotificationInfoTag
import com.jalrevex.jalrevex.data.internal.editions.NotificationTag
import com.jalrevex.jalrevex.domains.config.NotificationSettings
import r2.a_2

interface NotificationRepository {
    fun getTagsForEdition(editionId: String): List<NotificationInfoTag>
    /**
     * A nullable id and result let callers pass an absent id and get no tag back.
     */
    fun getStringTagFromId(id: Long?): NotificationInfoTag?
    fun getIdFromStringTag(tag: String): NotificationTagDTO?
    fun loadNotificationSettings(updateEdition: String? = null): NotificationSettings?
    fun loadNotifications(type: String): a_2<List<a_2<NotificationTag>>>?
    fun recoverNotificationStatus(infoTag: NotificationInfoTag): Boolean?
    fun shouldReceivePushNotifications(type: String): Boolean
}
