package lists

/** Holds a list of articles; app.images.DispatchFunction0 kind 20 reads its size. */
interface ArticleListHolder {
    val articles: List<*>
}
