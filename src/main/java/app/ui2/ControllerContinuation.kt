/*
 * Resumption state for DragController.dispatchEffect. On resume it stores the result, sets the
 * high bit of labelBits, and re-enters dispatchEffect with itself. The file-level suppression lets
 * it read Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import config.Effect
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for DragController.dispatchEffect.
 */
class ControllerContinuation(
    val controller: DragController,
    cursor: ContinuationImpl?
) : ContinuationImpl(cursor) {

    var previousController: DragController? = null
    var effectArg: Effect? = null
    var result: Any? = null
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The bit is set before re-entry, so dispatchEffect receives this object with the bit, the
        // result and the saved fields all present.
        this.labelBits = this.labelBits or Integer.MIN_VALUE
        return DragController.dispatchEffect(controller, this)
    }
}
