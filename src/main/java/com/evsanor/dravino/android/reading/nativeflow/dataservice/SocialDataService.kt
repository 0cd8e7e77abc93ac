/*
 * Records a vote on an article either on the server or, without a network, as a queued offline
 * action whose effect is applied to the Article at once. articleVote chooses the path. The offline
 * path reuses any vote already queued for the article, recomputes the like and hate counts, writes
 * them into the article and posts an ArticleVoteEvent on RxBus.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.SocialService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.events.ArticleVoteEvent
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteArticleAction
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Completable

class SocialDataService {

    companion object {
        private fun runNoOpArticleVote() {
            //no op
        }

        private fun applyArticleVote(article: Article, vote: Int, service: Service?) {
            val issueId = article.baseLongArticleId
            val action = VoteArticleAction(issueId, vote)
            // The action is keyed by the article's baseLongArticleId, and an existing queued vote
            // is updated rather than duplicated.
            val saved = OfflineActionsDataProvider.loadOfflineAction(action, service) as? VoteArticleAction
            if (null == saved) {
                OfflineActionsDataProvider.insertAndTrack(service, action)
            } else {
                //update logged action vote
                OfflineActionsDataProvider.updateAndTrack(service, action, saved.id)
            }
            var likeCount: Int = article.voteLikeCount
            var hateCount: Int = article.voteHateCount
            // take back the previous vote before counting the new one
            if (null != saved) {
                if (1 != saved.vote) {
                    hateCount--
                } else {
                    likeCount--
                }
            } else if (article.voteUser != 0) {
                if (1 != article.voteUser) {
                    hateCount--
                } else {
                    likeCount--
                }
            }

            if (1 == vote) {
                likeCount++
            } else {
                hateCount++
            }

            article.updateVoteData(vote, likeCount, hateCount)
            // The event payload order is [user vote, likes, hates], read back from the article
            // after updateVoteData.
            val result = intArrayOf(article.voteUser, article.voteLikeCount, article.voteHateCount)
            RxBus.getDefault().postEvent(ArticleVoteEvent(article.baseLongArticleId, result))
        }
    }

    fun articleVote(article: Article, vote: Int, service: Service?): Completable {
        val hasNetwork = NetworkConnectionManager.isNetworkAvailable()
        // The server is called only with a network and no offline support, and it then uses the
        // primary service instead of the service argument. With a network but offline support
        // available, or with no network and a vote equal to voteUser, the call completes without
        // doing anything.
        return if (hasNetwork && !ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()) {
            SocialService.articleVote(
                article,
                vote,
                ServiceLocator.getInstance().serviceManager.primaryService
            )
        } else if (!hasNetwork && article.voteUser != vote) {
            Completable.fromAction { applyArticleVote(article, vote, service) }
        } else {
            Completable.fromAction { runNoOpArticleVote() }
        }
    }
}
