// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: keeps the defaults it is given and answers reads from them; there is no remote fetch.
package configstore

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import configcache.ParameterHandler
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import remoteconfig.RemoteConfigComponent

class ConfigStore(val context: Context, namespace: String) {
    val executor: Executor = Executors.newSingleThreadExecutor()

    val defaultsStorage = ConfigCache(executor, ConfigStorageClient(context, "frc_${namespace}_defaults.json"))

    /** Written by an activation; with no fetch it stays empty. */
    val activatedStorage = ConfigCache(executor, ConfigStorageClient(context, "frc_${namespace}_activate.json"))

    val handler = ParameterHandler(activatedStorage, defaultsStorage)

    val settingsStore = ConfigMetadataClient(
        context.getSharedPreferences("frc_${namespace}_settings", Context.MODE_PRIVATE)
    )

    /** Nothing is fetched, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaultsStorage.blockingGet()?.configs?.optString(key, "") ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        @JvmStatic
        fun getInstance(): ConfigStore =
            FirebaseApp.getInstance().get(RemoteConfigComponent::class.java).get("firebase")
    }
}
