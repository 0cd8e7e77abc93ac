/*
 * FilterEvent subtype that bundles a NewspaperFilter, a list of BookCategory values and the View
 * it is anchored to.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory

class FilterBookCategoryEvent(
    val filter: NewspaperFilter,
    val categories: List<BookCategory>,
    val anchor: View
) : FilterEvent()
