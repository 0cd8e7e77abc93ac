/*
 * Shows a vertical list of book sections and wires a toolbar, a RecyclerView adapter and a loading
 * status view to BooksListViewModel. onCreateView injects the view model first, then bindView
 * finds the views and builds the item listener, and subscribeToViewModelUpdated observes three
 * LiveData streams. A full catalog emission replaces every section and rebinds the toolbar with
 * the result's aggregates. A load-more emission swaps one section by matching its filter, and a
 * section failure shows a toast. The filter and the missing-content popup flag come from the
 * arguments passed to newInstance.
 */
package com.evsanor.dravino.android.books

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.getErrorMessage
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.fragment.BasePublicationsFragment
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import javax.inject.Inject

class BooksListFragment : BasePublicationsFragment() {

    @Inject
    override lateinit var viewModel: BooksListViewModel

    /**
     * Read lazily from the "filter" argument. When it is null, the toolbar gets no data, search or
     * back handler, and aggregates from the catalog are ignored.
     */
    private val filter: NewspaperFilter? by lazy {
        arguments?.getParcelable("filter")
    }

    private var booksListToolbar: PublicationsListToolbar? = null
    private var booksLoadingStatusView: LoadingStatusView? = null
    private var booksListRecyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View? {
        // Must run before bindView and the observers, because both read the lateinit viewModel.
        PublicationsControllerComponent.component.inject(this)

        return inflater.inflate(R.layout.books_catalog, container, false).apply {
            bindView(this)
            // Runs after bindView so the observers find the adapter, toolbar and status view
            // already assigned.
            subscribeToViewModelUpdated()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyWindowInsets(disableBottom = true)
    }

    override fun clearSearchFocusIfNeeded() {

    }

    override val categoriesImageUrl: String? get() {
        return null
    }

    private val showPopupOnMissingContent: Boolean by lazy {
        // False when there are no arguments or the key is absent.
        arguments?.getBoolean("show_popup_on_missing_content") ?: false
    }

    private fun bindView(view: View) {
        val context = requireActivity()

        // Tracks the generic books filter from createBooksFilter, not the filter passed in the
        // arguments.
        AnalyticsHelper.trackAction(context, createBooksFilter())

        booksListToolbar = view.findViewById(R.id.books_catalog_toolbar)
        filter?.let {
            booksListToolbar?.bind(viewModel, it, emptyList())
            booksListToolbar?.bindSearchButton(it)
            booksListToolbar?.setOnBackClickListener { routerFragment?.popBackStack() }
        }
        // Assigned even when filter is null, so the base class always receives this toolbar.
        mainToolbar = booksListToolbar

        // Book clicks open details through dialogRouter and "see all" opens a list through
        // mainRouter. Load-more requests go to the view model, whose result comes back through
        // catalogLoadMoreLiveData.
        val listener = object : BooksListItemView.BooksListItemViewListener {
            override fun onBookClicked(book: Book) {
                val bundle = Bundle()
                bundle.putString("book_id", book.cid)
                val navigationController = ServiceLocator.getInstance().navigationController
                navigationController.openBookDetailsFragment(dialogRouter, bundle)
            }

            override fun onSeeAllClicked(filter: NewspaperFilter) {
                pageController.openPublicationsList(mainRouter, filter, false, false, false)
            }

            override fun loadMore(booksListItem: BooksListItem) {
                viewModel.loadMore(booksListItem)
            }
        }

        booksListRecyclerView = view.findViewById<RecyclerView>(R.id.books_catalog_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(this.context).also {
                it.orientation = LinearLayoutManager.VERTICAL
            }

            // This spacing goes between sections, not between books inside a section.
            val itemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
            addItemDecoration(VerticalSpacesItemDecoration(itemSpacing))

            adapter = BooksListAdapter(listener)
        }

        booksLoadingStatusView = view.findViewById(R.id.books_catalog_loading_status_view)

        filterView = view.findViewById(R.id.filter_view)
    }

    private fun subscribeToViewModelUpdated() {
        super.observeViewModel()

        viewModel.catalogLiveData.observe(viewLifecycleOwner) {
            // A Resource with no data yields an empty list, which clears the visible sections.
            val items = it.data()?.list ?: emptyList()
            (booksListRecyclerView?.adapter as? BooksListAdapter)?.let { adapter ->
                adapter.items = items
                // The whole list is replaced, so every row is rebound rather than diffed.
                adapter.notifyDataSetChanged()
            }

            // The status view is bound only while the fragment has a view. Its text is the
            // loading-books message.
            view?.let { v ->
                it.bind(booksLoadingStatusView, getString(R.string.loading_books))
            }

            (it.data()?.aggregates)?.let { aggregates ->
                if (filter != null && booksListToolbar != null) {
                    // Rebinds the toolbar with the language and category aggregates from this
                    // result. The other lists are passed empty and the remaining slots null.
                    booksListToolbar?.bind(
                        viewModel,
                        filter!!,
                        emptyList(),
                        emptyList(),
                        aggregates.language ?: emptyList(),
                        null,
                        null,
                        null,
                        null,
                        aggregates.categories ?: emptyList()
                    )
                }
            }

            // The popup appears only once loading has finished with no sections and the caller
            // asked for it. Because it is not cancelable, OK is the only way out, and OK opens the
            // local store.
            if (it is Resource.Loaded && items.isEmpty() && showPopupOnMissingContent) {
                AlertDialog.Builder(requireActivity()).setCancelable(false)
                    .setMessage(getString(R.string.deeplink_content_not_found))
                    .setPositiveButton(requireActivity().getString(R.string.btn_ok)) { d, _ ->
                        d.dismiss()
                        ServiceLocator.getInstance().navigationController.openLocalStore(routerFragment)
                    }.show()
            }
        }

        // Swap in the section that finished loading more and refresh its visible row in place
        viewModel.catalogLoadMoreLiveData.observe(viewLifecycleOwner) {
            (booksListRecyclerView?.adapter as? BooksListAdapter)?.let { adapter ->
                val newItems = adapter.items.map { item ->
                    if (item.filter == it.filter) it else item
                }
                // indexOf compares by equality against the swapped list. If no section had a
                // matching filter, the list is unchanged and the index is -1.
                val indexOfItem = newItems.indexOf(it)
                // The adapter is not notified here. Only the row currently on screen is refreshed
                // directly, and off-screen rows pick up the new section when they are next bound.
                adapter.items = newItems

                (booksListRecyclerView?.findViewHolderForAdapterPosition(indexOfItem)?.itemView as? BooksListItemView)
                    ?.refresh(it)
            }
        }

        // Each failed section load shows a short toast with the message derived from the error.
        viewModel.sectionLoadingFailedLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), getErrorMessage(it), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * With null args, filter is null and the missing-content popup stays off.
         */
        fun newInstance(args: Bundle?): BooksListFragment {
            return BooksListFragment().apply {
                arguments = args
            }
        }
    }
}
