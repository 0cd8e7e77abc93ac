@file:JvmName("PubHubConfigurationKt")

package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * Alpha maps to Title; each other constant maps to the SortType of the same name.
 */
fun Sort.toNewspaperFilterSortType() = when(this) {
        Sort.Rate -> NewspaperFilter.SortType.Rate
        Sort.Alpha -> NewspaperFilter.SortType.Title
        Sort.Order -> NewspaperFilter.SortType.Order
        Sort.Date -> NewspaperFilter.SortType.Date
}

/** The same mapping called with the sort as an argument, as the compiled callers do. */
@JvmName("toNewspaperFilterSortTypeOf")
fun toNewspaperFilterSortType(sort: Sort) = sort.toNewspaperFilterSortType()
