/*
 * Clears a loading flag once, first animating the given ScrollState to position 0; nothing happens
 * when the flag is already false.
 */
package app.profile

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

public class HideLoadingLambda(
    private val dataStore: ScrollState,
    private val loadingFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // Scroll back to the top before clearing the flag
        if (loadingFlag.value) {
            // This suspends until the animation ends; if the coroutine is cancelled during it, the
            // flag stays true.
            dataStore.animateScrollTo(0)
            loadingFlag.value = false
        }
    }
}
