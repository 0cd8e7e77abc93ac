/*
 * Waits one minute, then reports a read-article event; cancelling its job first sends nothing.
 */
package app.detail

import com.nordetor.sdkanalytics.model.EventTypeEntity
import kotlinx.coroutines.delay

class ReadArticleTimerLambda(private val vm: ArticleDetailViewModel) {
    suspend operator fun invoke() {
        delay(60000L)
        vm.articleDependencies.analytics.sendEvent("", EventTypeEntity.READ_ARTICLE.event)
    }
}
