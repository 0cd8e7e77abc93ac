package actions

/**
 * The click on the selected item's image: [onItemSelect] is told [selectedId] again.
 */
class SelectItemAction(
    private val selectedId: String?,
    private val onItemSelect: Function1<*, *>,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (onItemSelect as (String?) -> Any?).invoke(selectedId)
    }
}
