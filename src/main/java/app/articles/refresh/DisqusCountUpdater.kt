/*
 * Fetches comment details for the article's content id straight through the comment repository's
 * api and copies the post count into the footer's comment number. An error result or a missing
 * count leaves the footer unchanged.
 */
package app.articles.refresh

import article.model.NewsDetailBusiness
import com.jalrevex.common_functions.data.network.entities.request.DisqusDetailRequest
import disqus.DisqusRepositoryImpl
import app.detail.id
import app.disqus.DisqusDetailBusiness
import app.mappers.ResponseMapper
import app.network.ApiCallHelper
import result.ErrorResult
import result.SuccessResult

class DisqusCountUpdater(
    private val item: NewsDetailBusiness,
    private val repository: ArticleDataSource,
) {

    fun update() {
        val newsContentId = item.metadata.id
        // Requires disqusRepo to be a DisqusRepositoryImpl, or this cast throws. The cast is what
        // gives access to its api for the direct call below.
        val disqusRepo = repository.disqusRepo as DisqusRepositoryImpl
        val request = DisqusDetailRequest(newsContentId)
        val api = disqusRepo.api
        val response = ApiCallHelper.execute(
            api,
            { api.getDisqusDetail(request) },
            ResponseMapper(1),
        )
        when (response) {
            is SuccessResult -> {
                // Null value or null posts yields null here, so the existing number is kept.
                val counter = (response.value as DisqusDetailBusiness?)?.posts?.toInt()
                if (counter != null) {
                    item.footer.comments.number = counter
                }
            }
            is ErrorResult -> Unit
        }
    }
}
