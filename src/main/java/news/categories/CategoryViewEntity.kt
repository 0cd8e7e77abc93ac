package news.categories

/**
 * Entries in subCategories may be null, so readers must handle them.
 */
data class CategoryViewEntity(
    val id : Int,
    val subCategories : List<SubCategory?>,
    val selected : Int
)
