package app.util2

import app.category.NewsPaperConfig
import app.dravino.download.EditionRepository
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import newspaper.NewsPaperCategory
import permissions.PermissionsRepository
import result.SuccessResult

/**
 * The printed-edition archive's filters (SwitchingProvider's saved-items sync, the archive search's
 * filter repository): the archive's newspaper file types (the "archive_filetypes" remote config,
 * through the collections repository) and those of them the user's entitlements open.
 */
class TaggedHolder(
    val permissions: PermissionsRepository,
    val repository: EditionRepository,
) {
    /** The archive's filters: the file types the user may open, and the category tabs. */
    data class Categories(val filters: List<String>, val categories: List<NewsPaperCategory>)

    /**
     * The archive's file types ([NewsPaperConfig.categories]) and the allowed ones (those in the
     * user's entitlements' pdfs). The entitlements repository keeps its own copy, so [refresh]
     * changes nothing here.
     */
    suspend fun groupFileTypes(refresh: Boolean): NewsPaperConfig {
        val fileTypes = repository.getArchiveFileTypes()
        val entitlements = (permissions.getEntitlements() as? SuccessResult)?.value as? UserEntitlements
        val pdfs = entitlements?.pdfs.orEmpty()
        return NewsPaperConfig(fileTypes, fileTypes.filter { it in pdfs })
    }

    /** The print edition's filters: the allowed file types, and its category tabs ("config_pdf"). */
    suspend fun loadCategories(refresh: Boolean): Categories =
        Categories(groupFileTypes(refresh).allowed, repository.getPdfCategories())
}
