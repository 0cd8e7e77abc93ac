/*
 * Hosts a filter panel with a title, a close icon, a tappable background and one list that is
 * rebound to show categories, book genres, countries, languages or regions. initView inflates the
 * layout once and sets the list's layout manager, so each bind method only replaces the title, the
 * decorations and the adapter. Each bind method builds an adapter whose click callback forwards to
 * the shared listener, so the host receives every choice and close action. The host reads isPopup
 * to learn whether the panel fills its parent.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BookCategoryAdapter
import com.evsanor.dravino.android.publications.adapter.CategoryAdapter
import com.evsanor.dravino.android.publications.adapter.CountryAdapter
import com.evsanor.dravino.android.publications.adapter.CustomCategoryAdapter
import com.evsanor.dravino.android.publications.adapter.LanguageAdapter
import com.evsanor.dravino.android.publications.adapter.RegionAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.Region
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.view.decoration.VerticalDividerItemDecoration

class PublicationsFilterView : FrameLayout {

    /**
     * This is the constructor shown, so the view is built from XML and inflates its content as
     * soon as it is created.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    interface Listener {
        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)
        fun onBookCategoryClicked(bookCategory: BookCategory, filter: NewspaperFilter)
        fun onLanguageClicked(language: Language, filter: NewspaperFilter)
        fun onCountryClicked(country: Country, filter: NewspaperFilter)
        fun onRegionClicked(region: Region)
        fun onCloseClicked()
    }

    /**
     * Every adapter callback and both close targets read this at click time; while it is null,
     * taps do nothing.
     */
    var listener: Listener? = null

    /**
     * Set from the layout in initView; isPopup reads its layout params, and outside code may also
     * reach it.
     */
    var container: ViewGroup? = null
    private var backgroundView: View? = null

    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout and returns this view, so the run block
        // below works on the panel itself.
        val view = LayoutInflater.from(context).inflate(R.layout.publications_filter_view, this)
        view?.run {
            container = findViewById(R.id.publications_filter_view_container)
            // A tap on the background closes the panel the same way as the close icon.
            backgroundView = findViewById<View>(R.id.publications_filter_view_background)?.also {
                it.setOnClickListener {
                    listener?.onCloseClicked()
                }
            }

            // Sizes the panel to match its parent in both directions.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            findViewById<View>(R.id.close_icon).setOnClickListener {
                listener?.onCloseClicked()
            }
            findViewById<RecyclerView>(R.id.publications_filter_items_view).run {
                // Set once here; binds never replace the layout manager, so switching lists keeps
                // a vertical linear layout.
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * No decoration is passed, so bind only drops the previous list's decorations and adds
     * nothing. The list is copied before it reaches the adapter.
     */
    fun bindCategories(categories: List<HubItem.Category>, filter: NewspaperFilter, imageUrl: String?) {
        val title = resources.getString(R.string.categories)
        bind(title)
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        // The callback's filter may be null here, unlike the other lists, and it is passed on to
        // the host as is.
        recyclerView.adapter = CategoryAdapter(ArrayList(categories), imageUrl, filter, -1, GlobalConfiguration.getDimensionSize(120), GlobalConfiguration.getDimensionSize(8)).also {
            it.listener = object : CategoryAdapter.Listener {
                override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                    listener?.onCategoryClicked(category, filter)
                }
            }
        }
    }

    /**
     * Overload for book genres, chosen by the list's element type; unlike the other lists, this
     * list is handed to the adapter without being copied.
     */
    fun bindCategories(categories: List<BookCategory>, filter: NewspaperFilter) {
        var title = resources.getString(R.string.genres)
        bind(title, VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f))
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        recyclerView.adapter = BookCategoryAdapter(categories, filter).also {
            it.listener = object : BookCategoryAdapter.Listener {
                override fun onCategoryClicked(category: BookCategory, filter: NewspaperFilter) {
                    listener?.onBookCategoryClicked(category, filter)
                }
            }
        }
    }

    /**
     * Shared by every bind: sets the title, then swaps the list decoration. Every existing
     * decoration is removed. The passed divider is skipped on tablets. The extra e-ink divider (inset
     * 35f) is added only when a decoration was passed, so calls without one get no divider even in
     * e-ink mode.
     */
    private fun bind(filterTitle: String, decoration: RecyclerView.ItemDecoration? = null) {
        findViewById<TextView>(R.id.title).run {
            text = filterTitle
        }

        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        // Removing index 0 until none remain clears all decorations, so dividers don't pile up
        // when the panel is rebound several times.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        // On a tablet outside e-ink mode, no decoration is added at all, even when one is passed.
        if (decoration != null) {
            if (!GlobalConfiguration.isTablet()) {
                recyclerView.addItemDecoration(decoration)
            }
            if (ServiceLocator.getInstance().userSettings.isEinkMode) {
                recyclerView.addItemDecoration(VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f, 35f))
            }
        }
    }

    fun bindCountries(countries: List<Country>, filter: NewspaperFilter) {
        val title = resources.getString(R.string.countries_regions)
        bind(title, VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f))
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        val countriesList = ArrayList(countries)
        // The country adapter also receives the app configuration from the service locator.
        val appConfiguration = ServiceLocator.getInstance().appConfiguration
        recyclerView.adapter = CountryAdapter(countriesList, filter, appConfiguration).also {
            it.listener = object : CountryAdapter.Listener {
                override fun onCountryClicked(country: Country, filter: NewspaperFilter) {
                    listener?.onCountryClicked(country, filter)
                }
            }
        }
    }

    fun bindCustomCategories(categories: List<HubItem.Category>, filter: NewspaperFilter) {
        val title = resources.getString(R.string.categories)
        bind(title)
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        recyclerView.adapter = CustomCategoryAdapter(ArrayList(categories), filter).also {
            it.listener = object : CustomCategoryAdapter.Listener {
                override fun onCustomCategoryClicked(clickedCategory: Category, filter: NewspaperFilter) {
                    // The copy keeps the filter's own category rather than the clicked one; the
                    // clicked category is passed on separately as the first argument.
                    val copyFilter = filter.copy(category = filter.category)
                    listener?.onCategoryClicked(clickedCategory, copyFilter)
                }
            }
        }
    }

    fun bindLanguages(languages: List<Language>, filter: NewspaperFilter) {
        val title = resources.getString(R.string.languages)
        bind(title, VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f))
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        val languagesList = ArrayList(languages)
        recyclerView.adapter = LanguageAdapter(languagesList, filter).also {
            it.listener = object : LanguageAdapter.Listener {
                override fun onLanguageClicked(language: Language, filter: NewspaperFilter) {
                    listener?.onLanguageClicked(language, filter)
                }
            }
        }
    }

    /**
     * Unlike the other lists, the title comes from the data rather than a string resource, and the
     * region adapter gets no filter.
     */
    fun bindRegions(regionsInfo: RegionsInfo) {
        val title = regionsInfo.title
        bind(title, VerticalDividerItemDecoration(context, resources.getColor(R.color.colorDivider), 1f))
        val recyclerView = findViewById<RecyclerView>(R.id.publications_filter_items_view)
        val regionsList = ArrayList(regionsInfo.regions)
        recyclerView.adapter = RegionAdapter(regionsList).also {
            it.listener = object : RegionAdapter.Listener {
                override fun onRegionClicked(region: Region) {
                    listener?.onRegionClicked(region)
                }
            }
        }
    }

    // A popup unless the container fills its parent in either dimension
    fun isPopup(): Boolean {

        // Worked case: width MATCH_PARENT and height WRAP_CONTENT makes the first clause false, so
        // the result is false; a null container or null params makes both clauses true, so the
        // result is true.
        return (container?.layoutParams == null || container?.layoutParams?.width != ViewGroup.LayoutParams.MATCH_PARENT) &&
                (container?.layoutParams == null || container?.layoutParams?.height != ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
