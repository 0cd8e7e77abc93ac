// Stand-in for Firebase Remote Config's ConfigCacheClient: writes a container to its file, then keeps it in memory for reads.
package configstore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class ConfigCache(private val executor: Executor, val storage: ConfigStorageClient) {
    @Volatile
    private var cached: ConfigContainer? = null

    fun put(container: ConfigContainer): Task<ConfigContainer> =
        Tasks.call(executor) {
            storage.write(container)
            cached = container
            container
        }

    fun blockingGet(): ConfigContainer? = cached ?: storage.read()?.also { cached = it }
}
