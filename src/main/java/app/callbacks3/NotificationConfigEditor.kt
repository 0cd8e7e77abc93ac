package app.callbacks3

import app.bridge2.DelegatingAdapter
import app.content.model2.EditionAccess
import image.request.LanguageProvider

class NotificationConfigEditor(val settings: LanguageProvider) {
    fun saveNotificationConfig(topic: String, enabled: Set<String>, disabled: Set<String>) {
        val config = settings.getNotificationConfig()
        // Replaces any earlier entry for this topic; the first argument is always false.
        config.editions[topic] = EditionAccess(
            false,
            add = enabled.toList(),
            remove = disabled.toList()
        )
        (settings.preferenceStore as DelegatingAdapter).putPreference(config, "config_notification")
    }
}
