/*
 * Pairs a region title and item count with a NewspaperFilter.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

data class Region(
    val title: String,
    val itemsCount: Int,
    val filter: NewspaperFilter,
)
