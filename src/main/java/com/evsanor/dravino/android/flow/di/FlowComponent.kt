/*
 * Declares the injection entry points through which the flow fragments receive their dependencies,
 * with one inject overload per fragment type. The shared instance lives in the companion, so
 * startup code must assign component before any of these fragments calls inject.
 */
package com.evsanor.dravino.android.flow.di

import com.evsanor.dravino.android.flow.BookmarksFragment
import com.evsanor.dravino.android.flow.CategoryFragment
import com.evsanor.dravino.android.flow.NewsfeedFragment
import com.evsanor.dravino.android.flow.articles.ArticleCategoryFragment
import com.evsanor.dravino.android.flow.articles.ArticleFragment
import com.evsanor.dravino.android.flow.articles.ArticleSimilarFragment
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment

interface FlowComponent {

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, as with
         * any lateinit property.
         */
        lateinit var component: FlowComponent
    }

    fun inject(newsfeedFragment: NewsfeedFragment)
    fun inject(articleCategoryFragment: ArticleCategoryFragment)
    fun inject(bookmarksFragment: BookmarksFragment)
    fun inject(articleFragment: ArticleFragment)
    fun inject(articleSimilarFragment: ArticleSimilarFragment)
    fun inject(categoryFragment: CategoryFragment)
    fun inject(flowRouterFragment: FlowRouterFragment)
    fun inject(dataProviderFragment: DataProviderFragment)
    fun inject(homeFeedFragment: HomeFeedFragment)
}
