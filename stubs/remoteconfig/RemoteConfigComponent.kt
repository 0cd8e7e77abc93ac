// Stand-in for Firebase Remote Config's RemoteConfigComponent (firebase-config is not served here): one ConfigStore per namespace.
package remoteconfig

import android.content.Context
import configstore.ConfigStore

class RemoteConfigComponent(private val context: Context) {
    private val instances = HashMap<String, ConfigStore>()

    @Synchronized
    fun get(namespace: String): ConfigStore = instances.getOrPut(namespace) { ConfigStore(context, namespace) }
}
