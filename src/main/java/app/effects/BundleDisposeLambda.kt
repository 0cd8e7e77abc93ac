package app.effects

import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * The onDispose result of ContentRenderer kind 7's DisposableEffect, chosen by [kind].
 * Kind 2: on leaving the composition, [save] writes the view's state into [bundle], which is kept
 * in [state] for the next composition (GUESS: the save-state-on-dispose pattern; no caller builds
 * that kind yet).
 */
class BundleDisposeLambda(
    val save: Function1<*, *>,
    val bundle: Bundle,
    val state: MutableState<Any?>,
    val kind: Int
) : DisposableEffectResult {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            2 -> {
                (save as (Bundle) -> Any?).invoke(bundle)
                state.value = bundle
            }
            else -> throw UnsupportedOperationException("BundleDisposeLambda kind $kind")
        }
    }
}
