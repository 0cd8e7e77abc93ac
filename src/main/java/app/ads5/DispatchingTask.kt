package app.ads5

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A small task run as a Runnable or a () -> Unit; [kind] picks the body, [target] is its captured
 * value. Kind 3 (ActionDispatcher, run inside WorkDatabase.runInTransaction): runs the captured
 * task. Kind 4 (Modifier.preventDoubleClick's click): hides the software keyboard, if any.
 */
class DispatchingTask(
    val target: Any?,
    val kind: Int
) : Runnable, Function0<Unit> {

    /** The kind-first form Modifier.preventDoubleClick builds (kind 4). */
    constructor(kind: Int, target: Any?) : this(target, kind)

    override fun run() {
        invoke()
    }

    override fun invoke() {
        when (kind) {
            3 -> (target as Function0<*>).invoke()
            4 -> (target as SoftwareKeyboardController?)?.hide()
            else -> throw UnsupportedOperationException("DispatchingTask kind $kind")
        }
    }
}
