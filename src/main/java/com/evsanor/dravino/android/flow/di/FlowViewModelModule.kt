/*
 * Dagger module that adds each flow view model to a multibound map of ViewModel, keyed through
 * ViewModelKey by the view model's class, so a factory can look up the instance for a requested
 * class. Each @Binds method only declares that its parameter type is exposed as ViewModel, so
 * Dagger must be able to provide that type elsewhere in the graph.
 */
package com.evsanor.dravino.android.flow.di

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.flow.articles.ArticleFragmentViewModel
import com.evsanor.dravino.android.flow.base.FlowRouterViewModel
import com.evsanor.dravino.android.flow.dataprovider.DataProviderViewModel
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
@Suppress("UNUSED")
internal abstract class FlowViewModelModule {

	@Binds
	@IntoMap
	@ViewModelKey(ArticleFragmentViewModel::class)
	abstract fun bindArticleFragmentViewViewModel(viewModel: ArticleFragmentViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(ArticlesViewModel::class)
	abstract fun bindArticlesViewViewModel(viewModel: ArticlesViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(CategoryViewModel::class)
	abstract fun bindCategoryViewModel(viewModel: CategoryViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(DataProviderViewModel::class)
	abstract fun bindDataProviderViewModel(viewModel: DataProviderViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(HomeFeedViewModel::class)
	abstract fun bindHomeFeedViewModel(viewModel: HomeFeedViewModel): ViewModel

	@Binds
	@IntoMap
	@ViewModelKey(FlowRouterViewModel::class)
	abstract fun flowRouterViewModel(flowRouterViewModel: FlowRouterViewModel): ViewModel
}
