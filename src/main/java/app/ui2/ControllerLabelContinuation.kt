/*
 * Resumption state for DragController.dispatchPending. On resume it stores the result, sets the
 * high bit of label, and calls dispatchPending again with the owner and itself. The suppression
 * allows reading Result's internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for DragController.dispatchPending.
 */
class ControllerLabelContinuation(
    controller: DragController,
    cursor: ContinuationImpl?
) : ContinuationImpl(cursor) {

    var previousController: DragController? = null
    val owner: DragController = controller
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the bit before the call lets dispatchPending read it from this object together
        // with the stored result.
        this.label = this.label or Integer.MIN_VALUE
        return DragController.dispatchPending(owner, this)
    }
}
