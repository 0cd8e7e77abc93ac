package news.categories

/**
 * items may be null, which is distinct from an empty list.
 */
data class SubCategory(
    val name : String,
    val cidList : List<Int>,
    val items : List<Article>?
)
