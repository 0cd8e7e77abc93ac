/*
 * Wraps one repository call in an invocable object: calling it with a URL asks the secondary store
 * to fetch that news detail.
 */
package app.core.data

import com.jalrevex.common_functions.data.network.entities.request.newsDetail.NewsDetailRequest

class NewsDetailRequestLambda(private val repository: RepositoryHolder) {
    suspend operator fun invoke(url: String) {
        repository.secondaryStore.fetchNewsDetail(NewsDetailRequest(url, "https://newsapi.example/"))
    }
}
