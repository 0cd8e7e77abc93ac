/*
 * A ViewPager adapter for up to three tabs in fixed order. The issues tab is always present, and
 * the supplements and editions tabs appear by constructor flag. Each page is a
 * PublicationDetailsView created lazily and cached in a field, so the same instance is added back
 * whenever the pager re-instantiates that position. The latest issues are stored so the first page
 * can be rebound after recreation. bindLatestIssues and scrollToDate only reach the view once it
 * exists. The supplement and edition pages are bound once, at creation, from the view model's
 * values at that moment.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.PublicationDetailsView
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel

import java.util.Date

/**
 * The activity is cast to Context to build views and read resources.
 */
internal class PublicationDetailsPagerAdapter(private val activity: NavigationActivity,
                                              private val viewLifecycleOwner: LifecycleOwner,
                                              private val viewModel: PublicationDetailsViewModel,
                                              hasSupplements: Boolean,
                                              hasEditions: Boolean) : PagerAdapter() {

    enum class Tab {
        IssueDate,
        SupplementsView,
        EditionsView
    }

    /**
     * These fields stay null until their page is first instantiated and survive destroyItem, which
     * only detaches.
     */
    private var publicationDetailsView: PublicationDetailsView? = null
    private var publicationSupplementsView: PublicationDetailsView? = null
    private var publicationEditionsView: PublicationDetailsView? = null
    /**
     * A pager position indexes this list. For example, hasSupplements=false and hasEditions=true
     * give [IssueDate, EditionsView], so the count is 2 and position 1 is editions.
     */
    val tabs = ArrayList<Tab>().apply {
        add(Tab.IssueDate)
        if (hasSupplements) {
            add(Tab.SupplementsView)
        }
        if (hasEditions) {
            add(Tab.EditionsView)
        }
    }

    /**
     * This is empty until bindLatestIssues is called, and it lets instantiateItem bind a newly
     * created issues view.
     */
    private var latestIssues: List<HubItem.Newspaper> = emptyList()


    override fun getCount(): Int = tabs.size


    /**
     * The edge padding and cell spacing are read as floats and truncated to ints.
     */
    private fun createPublicationDetailsView(): PublicationDetailsView =
            PublicationDetailsView(activity as Context).apply {
                context.resources.apply {
                    setTopOffset(getDimensionPixelOffset(R.dimen.publication_details_publications_top_padding))
                    setBottomOffset(getDimensionPixelOffset(R.dimen.footer_button_container_height))
                    setRecyclerHorizontalPaddings(getDimension(R.dimen.publication_details_publications_edge_padding).toInt(),
                            getDimension(R.dimen.publication_details_publication_cell_spacing).toInt())

                }
            }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (tabs[position]) {
            Tab.IssueDate -> {
                if (publicationDetailsView == null) {
                    publicationDetailsView = createPublicationDetailsView()
                }
                // Rebinds on every instantiation, including when a cached view is reused.
                bindLatestIssues(latestIssues)
                // destroyItem detached this cached view earlier, so it can be added again.
                container.addView(publicationDetailsView)
                // The field was assigned above; the elvis only turns the nullable var into a
                // non-null return.
                publicationDetailsView ?: throw Exception("PublicationDetailsPagerAdapter: publicationDetailsView is null")
            }
            Tab.SupplementsView -> {
                if (publicationSupplementsView == null) {
                    publicationSupplementsView = createPublicationDetailsView()
                    // Binds only on first creation and only if supplements already has a value. A
                    // null value leaves this page unbound, and later emissions are not picked up
                    // here.
                    viewModel.supplements.value?.let { newspapers ->
                        publicationSupplementsView?.bind(newspapers, viewLifecycleOwner, viewModel, false, true)
                    }
                }
                container.addView(publicationSupplementsView)
                publicationSupplementsView ?: throw Exception("PublicationDetailsPagerAdapter: publicationSupplementsView is null")
            }
            Tab.EditionsView -> {
                if (publicationEditionsView == null) {
                    publicationEditionsView = createPublicationDetailsView()
                    // Editions follow the same first-creation binding as supplements, with extra
                    // flags passed.
                    viewModel.editions.value?.let { newspapers ->
                        publicationEditionsView?.bind(newspapers, viewLifecycleOwner, viewModel, false, true, false, true)
                    }
                }
                container.addView(publicationEditionsView)
                publicationEditionsView ?: throw Exception("PublicationDetailsPagerAdapter: publicationEditionsView is null")
            }
        }

    }

    fun bindLatestIssues(newspapers: List<HubItem.Newspaper>) {
        // The list is stored before binding, so an issues view created later still receives it.
        latestIssues = newspapers
        publicationDetailsView?.bind(newspapers, viewLifecycleOwner, viewModel, true)
    }

    fun scrollToDate(date: Date?) {
        // Does nothing until the issues page has been instantiated.
        publicationDetailsView?.scrollToDate(date)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return with((activity as Context).resources) {
            getString(when (tabs[position]) {
                Tab.IssueDate -> {
                    // A null newspaper, or a type other than Magazine or Book, falls back to the
                    // newspapers title.
                    when (viewModel.newspaper.value?.type) {
                        Newspaper.NewspaperType.Magazine -> R.string.magazines
                        Newspaper.NewspaperType.Book -> R.string.books
                        else -> R.string.newspapers
                    }
                }
                Tab.SupplementsView -> {
                    R.string.supplements
                }
                Tab.EditionsView -> {
                    R.string.editions
                }
            }
            )
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself, so the key and view match by equality.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Only removes the view from the container; the cached instance is kept for reuse.
        container.removeView(view as View)
    }
}
