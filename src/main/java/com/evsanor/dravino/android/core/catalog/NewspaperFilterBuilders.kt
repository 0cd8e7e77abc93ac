package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.Mode
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.SortType

/** The titles read lately, latest first. */
fun createRecentlyReadFilter(): NewspaperFilter = NewspaperFilter(Mode.Recently)

/** The featured (recommended) titles, in their featured order. */
fun createRecommendedFilter(): NewspaperFilter = NewspaperFilter(Mode.Featured)

/** The user's favourite titles, in the given order. */
fun createMyPublicationFilter(sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.Favorites, Mode.Favorites.getDefaultTitle(), sort)

/** The downloaded titles, in the given order. */
fun createMyDownloadedFilter(sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.Downloaded, Mode.Downloaded.getDefaultTitle(), sort)

/** The titles a hot spot features (by cid, in the hot spot's order), under the given title. */
fun createFeaturedByFilter(title: String, cids: List<String>): NewspaperFilter =
    NewspaperFilter(
        Mode.FeaturedByHotSpot,
        title,
        Mode.FeaturedByHotSpot.getDefaultSort(),
        featuredByHotSpotCidList = cids,
    )

/** The titles of one linked service, under its name, in the given order. */
fun createLinkedServiceFilter(service: Service, sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.LinkedService, service.name, sort, services = listOf(service))

/** Every puzzle title of the catalog. */
fun createPuzzlesFilter(): NewspaperFilter =
    NewspaperFilter(Mode.All, Mode.All.getDefaultTitle(), SortType.Rate, type = Newspaper.NewspaperType.Puzzle)

/** Today's editions of one category, under its name, in the given order. */
fun createTodayEditionsFilter(category: Category, sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.TodayEditions, category.displayName, sort, path = "category.${category.slug}", category = category)

/** Every title of this category, under its name, in the given order. */
@JvmName("createCategoryFilterOf")
fun Category.createCategoryFilter(sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.All, displayName, sort, path = "category.$slug", category = this)

@JvmName("categoryFilter")
fun createCategoryFilter(category: Category, sort: SortType): NewspaperFilter = category.createCategoryFilter(sort)

/** Categories by name, by their number of titles (most first), or as they come. */
fun sortCategories(categories: List<Category>, sort: SortType): List<Category> = when (sort) {
    SortType.Title -> categories.sortedBy { it.displayName.lowercase() }
    SortType.Rate -> categories.sortedByDescending { it.newspaperCount }
    else -> categories
}
