package news.categories

// GUESS: the sub category's items are the papers of the print edition's categories (only null is passed yet).
import news.categories.NewsPaperViewEntity as Article

/**
 * items may be null, which is distinct from an empty list.
 */
data class SubCategory(
    val name : String,
    val cidList : List<String>,
    val items : List<Article>?
)
