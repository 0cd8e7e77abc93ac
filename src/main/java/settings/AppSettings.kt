package settings

/**
 * The app settings the composition provides (SettingsLocals.localAppSettings): the id of the option
 * chosen in the settings (null: none chosen yet).
 */
data class AppSettings(
    val selectedOptionId: String? = null
)
