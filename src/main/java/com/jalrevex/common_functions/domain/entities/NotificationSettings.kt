package com.jalrevex.common_functions.domain.entities

/**
 * One edition's notification settings as the legacy app stored them (JSON under
 * "notifications_settings_preference_v2_<edition>"): whether notifications are on, and the push
 * tags to register and to unregister. With no stored JSON the settings are on with no tags.
 */
data class NotificationSettings(
    val enabled: Boolean = true,
    val register: Set<String> = LinkedHashSet(),
    val unregister: Set<String> = LinkedHashSet()
)
