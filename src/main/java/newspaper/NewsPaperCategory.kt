package newspaper

/**
 * One category of the printed edition's newspapers (as the print edition's category list gives
 * it): its id and its filters, each a name over the newspapers' cids.
 */
data class NewsPaperCategory(
    val id: Int,
    val name: String,
    val subCategories: List<NewsPaperSubCategory>
) {
    /** One filter of a category: its name and the cids of the newspapers it shows. */
    data class NewsPaperSubCategory(val name: String, val cidList: List<String>)
}
