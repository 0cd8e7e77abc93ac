// Stand-in for Firebase Remote Config's RemoteConfigRegistrar: registers RemoteConfigComponent with FirebaseApp (manifest ComponentDiscoveryService).
package remoteconfig

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

@Keep
class RemoteConfigRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(RemoteConfigComponent::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { RemoteConfigComponent(it.get(Context::class.java)) }
            .build()
    )
}
