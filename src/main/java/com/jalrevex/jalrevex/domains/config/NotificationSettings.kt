package com.jalrevex.jalrevex.domains.config

/**
 * The push set-up of an edition: whether notifications are on, and the tags to register and to
 * unregister with the push service.
 */
data class NotificationSettings(
    val active: Boolean,
    val register: Set<String>,
    val unregister: Set<String>,
) {
    companion object {
        /** Notifications on, with no tags to register or unregister. */
        fun defaultSettings() = NotificationSettings(true, LinkedHashSet(), LinkedHashSet())
    }
}
