package app.ui.helpers

import android.media.AudioManager

/**
 * View-side state shared by the app's players: the system audio manager, fetched once from the
 * application context; null until then (or when the service is missing).
 */
object ViewHelper {
    @JvmStatic
    var audioManager: AudioManager? = null
}
