package com.jalrevex.jalrevex.data.utils

import com.jalrevex.jalrevex.data.internal.editions.NotificationAction

/**
 * The push tags that a set of notification events registers or unregisters.
 */
object TagHelper {

    fun getRegisterTags(events: List<NotificationAction>): Set<String> =
        events.flatMapTo(LinkedHashSet()) { it.register }

    fun getUnRegisterTags(events: List<NotificationAction>): Set<String> =
        events.flatMapTo(LinkedHashSet()) { it.unregister }
}
