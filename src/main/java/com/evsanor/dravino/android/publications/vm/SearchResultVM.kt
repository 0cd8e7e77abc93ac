/*
 * Holds one immutable state of a search screen: the active newspaper filter, the matching hub
 * items, and the country, category and language options. Optional fields hold regions, custom and
 * book categories, an offset, a hide-filters flag and co-branding settings.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.RegionsInfo

/**
 * As a data class, equals and copy cover every constructor property, so copy(offset = 20) keeps
 * all other fields unchanged.
 */
data class SearchResultVM(
        val filter: NewspaperFilter,
        val newspapers: List<HubItemView<*>>,

        val countries: List<Country>,
        val categories: List<Category>,
        val languages: List<Language>,
        val regions: RegionsInfo? = null,
        val customCategories: List<Category>? = null,
        val bookCategories: List<BookCategory>? = null,
        val offset: Int = 0,
        val hideFilters: Boolean = false,
        val coBrandingConfiguration: CoBrandingConfigurationItem? = null
)
