/*
 * Fetches author info only when the header lists exactly one author, using that author's name as
 * the id. A successful, non-null result becomes the footer's aboutAuthor.
 */
package app.articles.refresh

import article.model.NewsDetailBusiness
import com.jalrevex.jalrevex.domains.tags.AuthorInfo
import result.ErrorResult
import result.SuccessResult

class SingleSectionLoader(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    fun load() {
        val images = item.header.metadata.authors
        // Zero authors or two or more skip the lookup entirely.
        if (images.size != 1) return

        val authorId = images.first().name
        when (val response = repository.authorRepo.getAuthorInfo(authorId)) {
            is SuccessResult -> (response.value as AuthorInfo?)?.let { item.footer.aboutAuthor = it }
            is ErrorResult -> Unit
        }
    }
}
