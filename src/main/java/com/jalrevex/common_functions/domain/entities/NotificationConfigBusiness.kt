package com.jalrevex.common_functions.domain.entities

import app.content.model2.Edition

/**
 * The user's notification settings, stored as JSON under "config_notification" in the config
 * preferences: the on/off settings carried over from the legacy app (keyed by their legacy names)
 * and, per edition, whether it is allowed and which push tags are turned on and off.
 */
data class NotificationConfigBusiness(
    val settings: MutableMap<String, Boolean> = mutableMapOf(),
    val editions: MutableMap<String, Edition> = mutableMapOf(),
)
