/*
 * Dagger component that injects the publications, books, puzzles, search and library screens,
 * along with their adapters and row views. It draws bindings from PublicationsSearchModule and
 * PublicationsModule. The three fragment classes listed as dependencies must be passed in as
 * instances when the component is created, and any no-argument provision methods they declare
 * become bindings here. The companion holds one shared component, which callers reach through
 * PublicationsControllerComponent.component.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.books.BookDetailsFragment
import com.evsanor.dravino.android.books.BooksListFragment
import com.evsanor.dravino.android.fragment.MyLibraryFragment
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment
import com.evsanor.dravino.android.publications.view.BooksRowView
import com.evsanor.dravino.android.publications.view.FilterButtonsView
import com.evsanor.dravino.android.publications.view.PublicationsListView
import com.evsanor.dravino.android.publications.view.PuzzlesRowView
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment
import com.evsanor.dravino.android.ui.NewOrderFragment
import dagger.Component

@Component(dependencies = [PublicationsFragment::class, PuzzlesListFragment::class, MyLibraryFragment::class], modules = [PublicationsSearchModule::class, PublicationsModule::class])
interface PublicationsControllerComponent {

    /**
     * Each overload injects only the members visible on its exact parameter type and that type's
     * supertypes. Dagger chooses the overload by static type, so callers should pass the concrete
     * class.
     */
    fun inject(fragment: BookDetailsFragment)
    fun inject(fragment: BooksListFragment)
    fun inject(myLibraryFragment: MyLibraryFragment)
    fun inject(publicationsAdapter: PublicationsAdapter)
    fun inject(adapter: SearchResultsArticlesAdapter)
    fun inject(fragment: PublicationDetailsFragment)
    fun inject(fragment: PublicationsFragment)
    fun inject(publicationsHubFragment: PublicationsHubFragment)
    fun inject(publicationsIssuesFragment: PublicationsIssuesFragment)
    fun inject(fragment: PublicationsListFragment)
    fun inject(fragment: SearchFragment)
    fun inject(fragment: PublicationsSearchFragment)
    fun inject(booksView: BooksRowView)
    fun inject(filterButtonsView: FilterButtonsView)
    fun inject(publicationsListView: PublicationsListView)
    fun inject(puzzlesRowView: PuzzlesRowView)
    fun inject(fragment: PuzzlesListFragment)
    fun inject(newOrderFragment: NewOrderFragment)

    companion object {
        // Must be assigned before any screen reads it, because reading it earlier throws
        // UninitializedPropertyAccessException. Reassigning it switches every later reader to the
        // new graph.
        lateinit var component: PublicationsControllerComponent
    }
}
