package app.remoteconfig2

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.concurrent.thread

/** Remote config defaults as a test sets them. */
object RemoteConfigDefaults {
    /**
     * Waits until the bundled defaults that App.onCreate sets asynchronously are in (they come in well before a
     * user can act; on a busy machine, after a test's first screen).
     */
    @JvmStatic
    fun awaitAppDefaults(config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()) {
        var tries = 0
        while (config.getString("carousel_express").isEmpty() && ++tries < 100) Thread.sleep(100)
    }

    /**
     * Sets [defaults] until [key] reads [value]: App.onCreate sets the bundled defaults asynchronously, beside this
     * task, and each replaces the whole map, so the app's may land last.
     */
    @JvmStatic
    fun setUntilHeld(config: FirebaseRemoteConfig, defaults: Map<String, Any>, key: String, value: String) {
        var tries = 0
        do {
            thread { Tasks.await(config.setDefaultsAsync(defaults)) }.join()
            Thread.sleep(200)
        } while (config.getString(key) != value && ++tries < 20)
    }
}
