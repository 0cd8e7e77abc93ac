package selection

/**
 * Passes a new selection to the caller's [callback], after [manager] has taken it; [kind] is the
 * call site's tag.
 */
class SelectionChangeHandler(val kind: Int, val manager: SelectionManager, val callback: Function1<*, *>) : (Selection?) -> Unit {
    override fun invoke(selection: Selection?) {
        @Suppress("UNCHECKED_CAST")
        (callback as (Selection?) -> Any?).invoke(selection)
    }
}
