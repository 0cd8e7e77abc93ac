/*
 * Sorts the given supplement list in place by rate; because Collections.sort is stable, equal
 * rates keep their input order.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.catalog.Newspaper
import java.util.Collections

internal object SupplementSorter : (MutableList<Newspaper>) -> Unit {
    override fun invoke(supplements: MutableList<Newspaper>) {
        // Highest rate first
        Collections.sort(supplements) { l, r -> r.rate.compareTo(l.rate) }
    }
}
