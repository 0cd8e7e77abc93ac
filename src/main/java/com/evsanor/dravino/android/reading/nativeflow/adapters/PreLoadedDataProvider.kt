/*
 * Serves a fixed list of articles and flow blocks given at construction, so nothing is fetched and
 * the feed reports that it is at its end from the start. updateLoadedArticle swaps a changed
 * article into both lists by long id and keeps their order.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable

class PreLoadedDataProvider(articles: List<Article>, data: List<FlowBlock>) :
    DataProvider(null) {

    init {
        this.mLoadedArticles = articles
        this.mLoadedData = data
    }

    override fun getData(): Observable<List<FlowBlock>> {
        return Observable.just(mLoadedData)
    }

    /**
     * Does nothing, because the data is fixed at construction.
     */
    override fun reset() {

    }

    override fun isAtEnd(): Boolean {
        // All data is present from construction, so paging has nothing more to ask for.
        return true
    }

    override fun getViewType(): String {
        return ""
    }

    override fun updateLoadedArticle(article: Article) {
        this.mLoadedArticles = mLoadedArticles.map {
            if (it.mLongArticleId == article.mLongArticleId)
                article
            else
                it
        }
        // All blocks are kept; the ArticleCardView whose id matches is rebuilt from the
        // updated article.
        this.mLoadedData = mLoadedData.map {
            if (it is ArticleCardView && it.article.mLongArticleId == article.mLongArticleId)
                ArticleCardView(article)
            else
                it
        }
    }

}
