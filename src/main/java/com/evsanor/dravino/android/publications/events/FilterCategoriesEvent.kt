/*
 * FilterEvent subtype bundling a NewspaperFilter, a list of HubItem.Category entries and an anchor
 * View.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.model.HubItem

class FilterCategoriesEvent(
    val filter: NewspaperFilter,
    val categories: List<HubItem.Category>,
    val anchor: View
) : FilterEvent()
