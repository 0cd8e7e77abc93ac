/*
 * Persists a text size after a 100 ms pause; delay is cancellable, so a job cancelled during the
 * pause writes nothing.
 */
package app.theme

import app.bridge2.DelegatingAdapter
import dimens.Dimens
import kotlinx.coroutines.delay

class SaveTextSizeJob(private val owner: SettingsViewModel2, private val size: Float) {

    suspend fun run() {
        delay(100)
        (owner.preferences.settings.preferenceStore as DelegatingAdapter).putPreference(size, "textSize")
        Dimens.textSizeState.value = size
    }
}
