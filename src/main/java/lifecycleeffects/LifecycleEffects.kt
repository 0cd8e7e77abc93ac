package lifecycleeffects

import androidx.compose.runtime.Composer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import compose.bridge.ComposeCall

object LifecycleEffects {
    /** Runs [onResume] each time [owner] (the composition's lifecycle owner when null) is resumed. */
    @Suppress("UNUSED_PARAMETER")
    fun onResume(owner: LifecycleOwner?, onResume: Function0<*>, composer: Composer, changed: Int) = ComposeCall.call(composer) {
        androidx.lifecycle.compose.LifecycleEventEffect(Lifecycle.Event.ON_RESUME, owner ?: LocalLifecycleOwner.current) {
            onResume.invoke()
        }
    }
}
