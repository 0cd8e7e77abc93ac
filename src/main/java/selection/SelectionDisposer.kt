package selection

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** The effect of a selection container: when it leaves the composition, [manager] is disposed. */
class SelectionDisposer(val manager: SelectionManager, val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose { manager.dispose() }
}
