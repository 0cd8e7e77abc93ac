package app.articles.refresh

import article.model.NewsDetailBusiness
import result.ErrorResult
import result.SuccessResult

class SingleSectionLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    fun load() {
        val images = item.header.imageList.items
        // Runs only for exactly one image, whose id is the author lookup key; errors keep the
        // current author.
        if (images.size != 1) return

        val authorId = images.first().id
        when (val response = repository.authorRepo.getAuthor(authorId)) {
            is SuccessResult -> response.value?.let { item.footer.author = it }
            is ErrorResult -> Unit
        }
    }
}
