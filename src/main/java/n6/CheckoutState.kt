package n6

import app.category.NewsPaperBusiness
import app.dravino.download.EditionRepository
import app.util2.TaggedHolder
import permissions.PermissionsRepository

/**
 * The printed edition's latest editions (SwitchingProvider's saved-items loader): the archive's
 * editions of every file type, newest first, those the user's entitlements open flagged allowed.
 */
class CheckoutState(
    val permissions: PermissionsRepository,
    val repository: EditionRepository,
) {
    /**
     * One page of editions from [cursor] (null for the first page): the next cursor (null after
     * the last page, a page short of [PAGE_SIZE]) and the page's editions.
     */
    suspend fun search(cursor: Any?): Pair<Any?, List<NewsPaperBusiness>> {
        val config = TaggedHolder(permissions, repository).groupFileTypes(false)
        val page = repository.loadEditions(config.categories, config.allowed, PAGE_SIZE, cursor, emptyArray())
        return Pair(if (page.second.size >= PAGE_SIZE) page.first else null, page.second)
    }

    companion object {
        const val PAGE_SIZE = 8L
    }
}
