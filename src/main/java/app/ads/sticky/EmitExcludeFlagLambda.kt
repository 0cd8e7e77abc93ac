/*
 * Passes the held boolean to the callback, forced to false when excludeFlag is set; while the held
 * value is null the callback is not called.
 */
package app.ads.sticky

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.State

class EmitExcludeFlagLambda(
    private val stateHolder: State<StickyFlagState>,
    private val callback: (Boolean) -> Unit,
    private val excludeFlag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val value = stateHolder.value.value
        if (value != null) {
            callback(value && !excludeFlag)
        }
    }
}
