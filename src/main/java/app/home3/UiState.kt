/*
 * An immutable home-screen snapshot. Callers change it through copy() with named fields, and
 * updateState's compareAndSet relies on the data-class equals.
 */
package app.home3

import app.content.model2.SectionsElementViewEntity
import app.content.model2.TabViewEntity
import app.util.concurrency.TaggedHolder
import app.content.model2.EditionEntity as Edition

data class UiState(
    val currentPage: Int,
    val editionSelected: String,
    val editions: List<Edition>,
    val sections: List<SectionsElementViewEntity>,
    val scrollToTop: Boolean,
    val tab: TabViewEntity?,
    val headerConfig: TaggedHolder,
)
