/*
 * Runs a gesture detector on this pointer scope, handing it a renderer built from the correction
 * and slerp states and a setter bound to the slerp progress state.
 */
package app.ui.render

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.newsfeed.ContentRenderer
import app.ui.blocks.StateSettingLambda
import androidx.compose.runtime.MutableFloatState

suspend fun PointerInputScope.collectingEffect(
    topCorrection: MutableFloatState,
    slerpTarget: MutableState<Any?>,
    slerpProgress: MutableState<Any?>,
) {
    detectGestures(
        ContentRenderer(topCorrection, slerpTarget, slerpProgress, 11),
        null,
        StateSettingLambda(slerpProgress, 5),
    )
}
