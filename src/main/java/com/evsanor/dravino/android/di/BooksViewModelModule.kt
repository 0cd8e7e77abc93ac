/*
 * Dagger module that binds BookReaderViewModel into the ViewModel map under its class key, so that
 * a map-backed factory can create it on request.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel

@Module
abstract class BooksViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(BookReaderViewModel::class)
    abstract fun bindBookReaderViewModel(viewModel: BookReaderViewModel): ViewModel
}
