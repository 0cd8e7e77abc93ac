/*
 * Copies a DialogConfig2 into the shared adConfig state and sets addispl to true only when its
 * isVisible is true; otherwise both states stay unchanged.
 */
package app.ads5

import androidx.compose.runtime.MutableState
import app.ui.config.DialogConfig2

object AdStateCollector {
    suspend fun collect(
        it: DialogConfig2,
        adConfig: MutableState<DialogConfig2>,
        addispl: MutableState<Boolean>
    ) {
        it.apply {
            when {
                isVisible -> {
                    adConfig.value = it
                    addispl.value = true
                }
            }
        }
    }
}
