/*
 * Extends FilterableViewModel with a LiveData that publishes all filter options together in one
 * FilterData bundle. Categories, countries and languages are non-null lists, while regions and
 * top-level filter items are nullable, so observers must handle their absence.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.model.RegionsInfo
import androidx.lifecycle.LiveData

interface BasePublicationsFilterableViewModel : FilterableViewModel {
    data class FilterData(val categories: List<Category>,
                          val countries: List<Country>,
                          val languages: List<Language>,
                          val regions: RegionsInfo?,
                          val topLevelFilters: List<LocalStoreFilterAdapter.Item>?)

    val filterLiveData: LiveData<FilterData>
}
