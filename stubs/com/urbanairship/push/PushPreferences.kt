// Stand-in for the old Urban Airship PushPreferences (UA 1.x/2.x, push.PushManager.shared().getPreferences()): the user's vibrate, sound and quiet-time settings, kept in memory.
package com.urbanairship.push

class PushPreferences {
    var isVibrateEnabled = false
        private set
    var isSoundEnabled = false
        private set
    var isQuietTimeEnabled = false
        private set

    fun setVibrateEnabled(enabled: Boolean) {
        isVibrateEnabled = enabled
    }

    fun setSoundEnabled(enabled: Boolean) {
        isSoundEnabled = enabled
    }

    fun setQuietTimeEnabled(enabled: Boolean) {
        isQuietTimeEnabled = enabled
    }
}
