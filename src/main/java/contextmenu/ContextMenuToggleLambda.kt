/*
 * One no-argument function with two behaviours chosen by the constructor.
 */
package contextmenu

import androidx.activity.OnBackPressedCallback

class ContextMenuToggleLambda private constructor(
    // Selects which of the two bodies runs.
    val kind: Int,
    val target: Any?,
    val enabled: Boolean,
) : () -> Unit {

    /**
     * Kind 1 writes the stored flag to isEnabled each time it is invoked.
     */
    constructor(callback: OnBackPressedCallback, enabled: Boolean) : this(1, callback, enabled)

    /**
     * Kind 0 runs action only if enabled was true at construction; otherwise nothing happens.
     */
    constructor(enabled: Boolean, action: () -> Unit) : this(0, action, enabled)

    override fun invoke() {
        when (kind) {
            0 -> if (enabled) {
                (target as () -> Unit).invoke()
            }
            else -> (target as OnBackPressedCallback).isEnabled = enabled
        }
    }
}
