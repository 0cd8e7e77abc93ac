/*
 * Registers eleven view models in the Dagger map from ViewModel class to Provider<ViewModel>,
 * which is the shape of map that ViewModelFactory takes in its constructor. Each @Binds @IntoMap
 * method adds one entry: the @ViewModelKey class is the key, and the parameter type is the class
 * Dagger builds for the value. ViewModelFactory.create looks the requested class up in that map. A
 * screen whose view model is missing from every contributing module gets an
 * IllegalArgumentException instead of an instance.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.books.BookDetailsViewModel
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.puzzles.PuzzleListViewModel
import com.evsanor.dravino.android.ui.NewOrderViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class PublicationsViewModelModule {

    /**
     * Two modules feeding the same map must not key the same class, or Dagger rejects the graph at
     * compile time. With no scope here, each Provider.get() made by the factory builds a new
     * instance unless the view model class declares a scope of its own.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PuzzleListViewModel::class)
    abstract fun bindPuzzleListViewModel(viewModel: PuzzleListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationDetailsViewModel::class)
    abstract fun bindPublicationDetailsViewModel(viewModel: PublicationDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsViewModel::class)
    abstract fun bindPublicationsViewModel(viewModel: PublicationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewOrderViewModel::class)
    abstract fun newOrderViewModel(viewModel: NewOrderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsSearchViewModel::class)
    abstract fun bindPublicationsSearchViewModel(viewModel: PublicationsSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BookDetailsViewModel::class)
    abstract fun bindBookDetailsViewModel(viewModel: BookDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsListViewModel::class)
    abstract fun bindPublicationListViewModel(viewModel: PublicationsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsHubViewModel::class)
    abstract fun bindPublicationsHubViewModel(viewModel: PublicationsHubViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicationsIssuesViewModel::class)
    abstract fun bindPublicationIssuesViewModel(viewModel: PublicationsIssuesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DownloadedViewViewModel::class)
    abstract fun bindDownloadedViewVm(viewModel: DownloadedViewViewModel): ViewModel

    /**
     * SearchViewModel and PublicationsSearchViewModel are separate keys. The factory's exact
     * lookup picks each by its own class, and map order matters only when a request names a
     * supertype.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(viewModel: SearchViewModel): ViewModel

}
