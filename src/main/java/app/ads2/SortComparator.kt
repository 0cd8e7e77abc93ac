/*
 * Provides one comparator class whose ordering rule is picked by an integer mode, with the
 * delegate field holding either an inner comparator or the object the chosen rule needs. Modes 0,
 * 1, 3 and 4 ask the inner comparator first and only break ties with a field of the compared
 * items. Mode 2 compares against a fixed key, mode 5 against positions from a lookup, and any
 * other mode against ranks. Callers must pass items of the type the mode casts to, or a
 * ClassCastException is thrown.
 */
package app.ads2

import androidx.coordinatorlayout.widget.i_2
import com.jalrevex.common_functions.data.network.entities.response.newsDetail.NewsDetailResponse
import entries.ItemEntry
import items.ArticleItem
import java.util.Comparator
import ranking.TypeRanker

/**
 * Comparator whose behaviour is selected by [mode]; [delegate] holds the
 * wrapped comparator or the value the mode compares against.
 */
class SortComparator(
    val delegate: Any?,
    val mode: Int
) : Comparator<Any> {
    /**
     * Wrapping a plain comparator always selects mode 3.
     */
    constructor(inner: Comparator<*>) : this(inner as Any, 3)

    override fun compare(a: Any, b: Any): Int {
        when (mode) {
            0 -> {
                val c1 = (delegate as SortComparator).compare(a, b)
                if (c1 == 0) {
                    // Ties from the inner comparator are broken by ascending RecordKey name.
                    val x = (a as RecordKey).name
                    val y = (b as RecordKey).name
                    return compareValues(x, y)
                }
                return c1
            }
            1 -> {
                // The delegate must be an i_2 here; its result is used unless it reports a tie.
                val c1 = (delegate as i_2).compare(a, b)
                if (c1 == 0) {
                    // Higher priority first
                    val x = (a as RecordKey).priority
                    val y = (b as RecordKey).priority
                    return compareValues(y, x)
                }
                return c1
            }
            2 -> {
                val key = delegate as NewsDetailResponse.ElementResponse?
                val x = (a as NewsDetailResponse.ElementResponse) == key
                val y = (b as NewsDetailResponse.ElementResponse) == key
                return compareValues(x, y)
            }
            3 -> {
                var c1 = (delegate as Comparator<Any>).compare(a, b)
                if (c1 == 0) {
                    // Ties fall back to the shared ArticleItem comparator applied to each entry's
                    // item.
                    val labelA = (a as ItemEntry).item
                    val labelB = (b as ItemEntry).item
                    c1 = ArticleItem.COMPARATOR.compare(labelA, labelB)
                }
                return c1
            }
            4 -> {
                var c1 = (delegate as SortComparator).compare(a, b)
                if (c1 == 0) {
                    // Ties are broken by ascending ItemEntry id.
                    val x = (a as ItemEntry).id
                    val y = (b as ItemEntry).id
                    c1 = compareValues(x, y)
                }
                return c1
            }
            5 -> {
                val host = delegate as PositionLookup
                // Both values are converted to Long and ordered by ascending position from the
                // lookup.
                val x = host.positionOf((a as Number).toLong())
                val y = host.positionOf((b as Number).toLong())
                return compareValues(x, y)
            }
            else -> {
                // Every mode other than 0 to 5 ends up here and needs a TypeRanker delegate.
                val helper = delegate as TypeRanker
                val c1 = helper.rankOf(a) - helper.rankOf(b)
                if (c1 == 0) {
                    // Equal rank: order by class name
                    return a.javaClass.name.compareTo(b.javaClass.name)
                }
                return c1
            }
        }
    }
}
