package selection

import items.ItemOption
import settings.AppSettings

/**
 * A merged state source whose [kind] picks its value. Kind 7: the option of [list] the [settings]
 * have chosen (by id), or null.
 */
class SelectedItemSource(
    private val kind: Int,
    private val list: List<*>?,
    private val settings: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        7 -> {
            val chosen = (settings as AppSettings).selectedOptionId
            list?.filterIsInstance<ItemOption>()?.firstOrNull { it.id == chosen }
        }
        else -> throw IllegalStateException("SelectedItemSource kind $kind")
    }
}
