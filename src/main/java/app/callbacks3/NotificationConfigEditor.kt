/*
 * Stores one topic's enabled and disabled sets in the notification config, then writes the whole
 * config back under "config_notification".
 */
package app.callbacks3

import app.bridge2.DelegatingAdapter
import app.content.model2.Edition
import image.request.LanguageProvider

class NotificationConfigEditor(val settings: LanguageProvider) {
    fun saveNotificationConfig(topic: String, enabled: Set<String>, disabled: Set<String>) {
        val config = settings.getNotificationConfig()
        // Replaces any earlier entry for this topic with copies of the caller's sets.
        config.editions[topic] = Edition(false, enabled.toMutableSet(), disabled.toMutableSet())
        (settings.preferenceStore as DelegatingAdapter).putPreference(config, "config_notification")
    }
}
