package app.lazyitems

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.sections.SectionListState

/**
 * The item content of ContentRenderer's keyed lists, in compiled form (item scope, index,
 * composer, changed flags): kind 8 (a SectionListState's items, with the list's focus holder and
 * its click) and kind 13 (a non-empty list with two item callbacks). Nothing constructs those
 * kinds and the sources hold no row for their items, so an item draws nothing (GUESS; see
 * NOTES-render).
 */
class LazyItemContent private constructor(
    val kind: Int,
    val items: List<*>,
    val model: Any?,
    val handler: Any?,
    val onClick: Function1<*, *>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /** Kind 8: [state]'s items; [focus] is the list's focus holder, [onClick] takes the item. */
    constructor(items: List<*>, state: SectionListState, focus: Any?, onClick: Function1<*, *>) :
        this(8, items, state, focus, onClick)

    /** Kind 13 (variant 2): [allItems] is the whole list, [onSelect] and [onClick] take the item. */
    constructor(items: List<*>, allItems: List<*>, onSelect: Function1<*, *>, onClick: Function1<*, *>, variant: Int) :
        this(variant, items, allItems, onSelect, onClick)

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index outside the list throws, as the list's own item lambdas do.
        items[index]
    }
}
