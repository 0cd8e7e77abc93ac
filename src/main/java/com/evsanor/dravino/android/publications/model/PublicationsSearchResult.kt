/*
 * Bundles one publications search: the NewspaperFilter it ran with, the newspaper list wrapped in
 * a Resource, and the country, category and language lists offered alongside it.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * regions and customCategories default to null, so callers without region grouping or custom
 * categories can leave them out.
 */
data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Resource<List<Newspaper>>,
    val countries: List<Country>,
    val categories: List<Category>,
    val languages: List<Language>,
    val regions: RegionsInfo? = null,
    val customCategories: List<Category>? = null,
)
