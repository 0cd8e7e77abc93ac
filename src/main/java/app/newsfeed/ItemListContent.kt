package app.newsfeed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * The item content of ContentRenderer's plain item lists, in compiled form (item scope, index,
 * composer, changed flags): kind 0 (the items with two (index, item) callbacks) and kind 12 (the
 * items under a title, one (index, item) callback). Nothing constructs those kinds and the sources
 * hold no row for their items, so an item draws nothing (GUESS; see NOTES-render).
 */
class ItemListContent private constructor(
    val items: List<*>,
    val title: String?,
    val onClick: Function2<*, *, *>,
    val onSecondaryClick: Function2<*, *, *>?,
    val kind: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /** Kind 0's items: [onClick] and [onSecondaryClick] take (index, item). */
    constructor(items: List<*>, onClick: Function2<*, *, *>, onSecondaryClick: Function2<*, *, *>, kind: Int) :
        this(items, null, onClick, onSecondaryClick, kind)

    /** Kind 12's items under [title]; [onClick] takes (index, item). */
    constructor(items: List<*>, title: String, onClick: Function2<*, *, *>) : this(items, title, onClick, null, 12)

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index outside the list throws, as the list's own item lambdas do.
        items[index]
    }
}
