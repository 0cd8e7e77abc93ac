package app.catalog.flow

import app.pages.PageItem

/**
 * Collector whose work is picked by [branchId]: 0 forwards an emitted list to [delegate]
 * when one of its items has the id [value]; any other branch sends the emitted value,
 * indexed with [value], to the [delegate] channel.
 */
class FilteringCollector(
    private val delegate: Any,
    private val value: Int,
    private val branchId: Int
) : t50.j_2<Any?> {

    override suspend fun emit(value: Any?) {
        when (branchId) {
            0 -> {
                // Forwards the list only when one of its items carries the wanted id
                val list = value as List<*>
                // Any item that is not a PageItem throws ClassCastException, and an empty list is
                // never forwarded.
                val hasMatch = list.any { 
                    val item = it as PageItem
                    item.id == this.value 
                }
                // The whole list goes on unchanged, not only the matching items.
                if (hasMatch) {
                    @Suppress("UNCHECKED_CAST")
                    (delegate as t50.j_2<Any?>).emit(value)
                }
            }
            else -> {
                // Sends the value tagged with its index, then yields
                val indexedValue = kotlin.collections.IndexedValue(this.value, value)
                @Suppress("UNCHECKED_CAST")
                (delegate as s50.h_2<Any?>).i(indexedValue)
                q50.j0_2.z()
            }
        }
    }
}
