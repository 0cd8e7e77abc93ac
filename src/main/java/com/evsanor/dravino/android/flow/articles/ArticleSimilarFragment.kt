/*
 * Hosts the similar-articles flow for one article. The factory stores that article, and once the
 * view exists the fragment routes back presses and comment actions to the activity and comment
 * screens, sets the flow up in Similar mode and shows items similar to the stored article.
 */
package com.evsanor.dravino.android.flow.articles

import android.os.Bundle
import android.view.View

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment

class ArticleSimilarFragment : FlowRouterFragment() {
    /**
     * getInstance assigns this; it is passed to showSimilar as it is, null included.
     */
    var similarArticle: Article? = null

    companion object {
        fun getInstance(article: Article): ArticleSimilarFragment {
            val result = ArticleSimilarFragment()
            result.similarArticle = article
            return result
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener(object : FlowRouterListener() {
            override fun onBackPressed() {
                activityAsBase?.onBackPressed()
            }

            override fun showCommentsView(article: Article) {
                openComments(article)
            }

            override fun showCommentsReply(article: Article, comment: Comment) {
                openCommentReply(article, comment)
            }

        })

        // init runs before showSimilar so the flow is in Similar mode before content is requested.
        init(FlowMode.Similar, SmartFlowViewInitParams())
        showSimilar(similarArticle)
    }

}
