package settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

/** Keys of the app's preference store read and written by the compiled-form actions. */
object SettingsKeys {
    /** The long value app.ui.compose.ActionLambda kind 3 stores (GUESS on the key's name). */
    val savedValue: Preferences.Key<Long> = longPreferencesKey("saved_value")
}
