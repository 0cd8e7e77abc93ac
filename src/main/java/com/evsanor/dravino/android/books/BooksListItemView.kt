/*
 * Shows one section of a books catalog, either a header with a title and "see all" above a
 * horizontal row of books, or a co-branding banner in place of both. bind picks a per-subtype
 * method from the BooksListItem type. Each book section sets its title, shows the header, fills
 * the row through bindBooks and points "see all" at a books filter. bind then sets the "see all"
 * visibility last. Book taps, "see all" taps and load-more requests all go out through the one
 * listener. Callers can read the row's scroll state with getRecyclerState and pass it back into
 * bind or refresh.
 */
package com.evsanor.dravino.android.books

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.BooksFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.BooksRowView

class BooksListItemView : LinearLayout {

    private val booksHeaderView: View
    private val titleTextView: TextView
    private val seeAllTextView: TextView
    private val booksRowView: BooksRowView
    private val coBrandingBannerView: CoBrandingBannerView
    /**
     * Nullable: every callback below calls it with ?., so taps and load-more events are dropped
     * while no listener is set.
     */
    var listener: BooksListItemViewListener? = null

    /**
     * The row listener is replaced on every bind, so a load-more request always reports the item
     * bound most recently, not one this view held before.
     */
    private fun bindBooks(booksListItem: BooksListItem, recyclerState: Parcelable?) {
        booksRowView.booksRowListener = object : BooksRowView.Listener {
            override fun onRecyclerViewAtTheEnd() {
                if (booksListItem.hasMoreToLoad) {
                    listener?.loadMore(booksListItem)
                }
            }
        }

        val bookItems = booksListItem.items.map { HubItem.SingleBook(it) }

        // When more can be loaded, the Loader entry is put before the books: 5 books with
        // hasMoreToLoad give 6 entries with the Loader at index 0, while the same 5 books without
        // it give 5.
        val items = (if (booksListItem.hasMoreToLoad) listOf(HubItem.Loader) else emptyList()) + bookItems
        booksRowView.bind(
                thumbnailSize = getThumbnailSizePoint(),
                items = items,
                standout = false,
                onBookClick = { listener?.onBookClicked(it) },
                state = recyclerState

        )

        booksRowView.toVisible()
        // The banner is hidden here because this view may have shown a co-branding item before.
        coBrandingBannerView.toGone()
    }

    private fun bindCategory(category: BooksListItem.Category, recyclerState: Parcelable?) {
        titleTextView.text = category.bookCategory.name
        booksHeaderView.toVisible()
        bindBooks(category, recyclerState)
        // The click goes through the companion helper, with this view passed in as the owner of
        // the listener.
        seeAllTextView.setOnClickListener { onCategorySeeAllClicked(this, category, it) }

        coBrandingBannerView.toGone()
    }

    /**
     * Only the banner is shown; header and row are hidden, and the row's data and listeners are
     * left as the last book section set them.
     */
    private fun bindCoBranding(booksListItem: BooksListItem.CoBranding) {
        coBrandingBannerView.bind(coBrandingConfigurationItem = booksListItem.coBrandingConfigurationItem)
        coBrandingBannerView.toVisible()
        booksHeaderView.toGone()
        booksRowView.toGone()
    }

    private fun bindFeatured(featured: BooksListItem.Featured, recyclerState: Parcelable?) {
        titleTextView.text = context.getString(R.string.featured)
        booksHeaderView.toVisible()

        bindBooks(featured, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(createBooksFilter(
                    context.getString(R.string.featured),
                    NewspaperFilter.BooksFilter(
                            type = BooksFilter.Type.FEATURED
                    )
            )
            )
        }

        coBrandingBannerView.toGone()
    }

    private fun bindJustAdded(justAdded: BooksListItem.JustAdded, recyclerState: Parcelable?) {
        titleTextView.text = context.getString(R.string.just_added)
        booksHeaderView.toVisible()

        bindBooks(justAdded, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(createBooksFilter(
                    context.getString(R.string.just_added),
                    NewspaperFilter.BooksFilter(
                            type = BooksFilter.Type.JUST_ADDED
                    )
            ))
        }

        coBrandingBannerView.toGone()
    }

    private fun bindMoreByCategory(category: BooksListItem.MoreFromCategory, recyclerState: Parcelable?) {
        val categoryName = category.bookCategory.name
        // The header uses the formatted string, but the filter below is labelled with the bare
        // category name.
        titleTextView.text = context.getString(R.string.more_genre_format, categoryName)
        booksHeaderView.toVisible()

        bindBooks(category, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(createBooksFilter(
                    categoryName,
                    NewspaperFilter.BooksFilter(
                            type = BooksFilter.Type.ALL,
                            categoryId = category.bookCategory.id
                    )
            ))
        }

        coBrandingBannerView.toGone()
    }

    private fun bindMoreFromAuthor(moreFromAuthor: BooksListItem.MoreFromAuthor, recyclerState: Parcelable?) {
        // A contributor with no name gives an empty string, which is used both in the title format
        // and as the filter label.
        val contributorName = moreFromAuthor.bookContributor.name ?: ""
        titleTextView.text = context.getString(R.string.more_by_author_format, contributorName)
        booksHeaderView.toVisible()

        bindBooks(moreFromAuthor, recyclerState)
        seeAllTextView.setOnClickListener {
            // Besides the contributor id, the filter carries the fixed role value "A01" as given.
            listener?.onSeeAllClicked(createBooksFilter(
                    contributorName,
                    NewspaperFilter.BooksFilter(
                            type = BooksFilter.Type.ALL,
                            contributorRole = "A01",
                            contributorId = moreFromAuthor.bookContributor.id
                    )
            ))
        }

        coBrandingBannerView.toGone()
    }

    private fun bindMoreFromSeries(series: BooksListItem.MoreFromSeries, recyclerState: Parcelable?) {
        // The series title is used only as the filter label; the header shows a fixed string with
        // no series name.
        val seriesName = series.bookSeries.title
        titleTextView.text = context.getString(R.string.more_from_series)
        booksHeaderView.toVisible()
        bindBooks(series, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                    createBooksFilter(
                            seriesName,
                            NewspaperFilter.BooksFilter(type = BooksFilter.Type.ALL, seriesId = series.bookSeries.id)
                    )
            )
        }

        coBrandingBannerView.toGone()
    }

    private fun bindNewReleases(newReleases: BooksListItem.NewReleases, recyclerState: Parcelable?) {
        titleTextView.text = context.getString(R.string.new_releases)
        booksHeaderView.toVisible()

        bindBooks(newReleases, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                    createBooksFilter(
                            context.getString(R.string.new_releases),
                            NewspaperFilter.BooksFilter(
                                    type = BooksFilter.Type.NEWS_RELEASES
                            )
                    )
            )
        }

        coBrandingBannerView.toGone()
    }

    // "See all" is shown only when the row holds more books than fit across the screen
    private fun getSeeAllVisibility(bookListItem: BooksListItem): Int {
        val displayWidth = GlobalConfiguration.getAppUsableScreenSize(context).x
        val cellWidth = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val cellOffset = resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
        // Integer division counts the whole cells that fit, then one more is needed. Example:
        // width 1080, cell 300, spacing 24 gives 1080 / 324 = 3, so 4 or more books show "see all"
        // and 3 hide it. Only the books are counted, not the Loader entry.
        return if (bookListItem.items.size >= displayWidth / (cellWidth + cellOffset) + 1) View.VISIBLE else View.GONE
    }

    private fun getThumbnailSizePoint(): Point {
        val height = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        val width = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        // Point holds width as x and height as y, both taken from the cell dimension resources.
        return Point(width, height)
    }

    /**
     * All three constructors run the same inflation and lookups, because the val view fields must
     * be assigned in each constructor.
     */
    constructor(context: Context) : super(context) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.view_books_catalog_item, this)
        booksHeaderView = view.findViewById(R.id.books_header)
        titleTextView = view.findViewById(R.id.section_name)
        // The typeface is cleared before the text appearance is applied, so the title takes its
        // face from that style.
        titleTextView.typeface = null
        titleTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        seeAllTextView = view.findViewById(R.id.see_all)
        booksRowView = view.findViewById(R.id.books_row_view)
        // The row does not take part in nested scrolling, so its scroll is not passed on to an
        // enclosing scrolling parent.
        booksRowView.setNestedScrollingEnabled(false)
        coBrandingBannerView = view.findViewById(R.id.coBrandingBannerView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.view_books_catalog_item, this)
        booksHeaderView = view.findViewById(R.id.books_header)
        titleTextView = view.findViewById(R.id.section_name)
        titleTextView.typeface = null
        titleTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        seeAllTextView = view.findViewById(R.id.see_all)
        booksRowView = view.findViewById(R.id.books_row_view)
        booksRowView.setNestedScrollingEnabled(false)
        coBrandingBannerView = view.findViewById(R.id.coBrandingBannerView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.view_books_catalog_item, this)
        booksHeaderView = view.findViewById(R.id.books_header)
        titleTextView = view.findViewById(R.id.section_name)
        titleTextView.typeface = null
        titleTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        seeAllTextView = view.findViewById(R.id.see_all)
        booksRowView = view.findViewById(R.id.books_row_view)
        booksRowView.setNestedScrollingEnabled(false)
        coBrandingBannerView = view.findViewById(R.id.coBrandingBannerView)
    }

    fun bind(booksListItem: BooksListItem, recyclerState: Parcelable?) {
        // There is no else branch, so an unmatched subtype leaves the view as the previous bind
        // set it. Only the "see all" visibility is updated after the when.
        when {
            booksListItem is BooksListItem.Featured -> {
                bindFeatured(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.NewReleases -> {
                bindNewReleases(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.JustAdded -> {
                bindJustAdded(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.MoreFromAuthor -> {
                bindMoreFromAuthor(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.MoreFromCategory -> {
                bindMoreByCategory(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.MoreFromSeries -> {
                bindMoreFromSeries(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.Category -> {
                bindCategory(booksListItem, recyclerState)
            }
            booksListItem is BooksListItem.CoBranding -> {
                bindCoBranding(booksListItem)
            }

        }
        // This runs after the subtype binding and overrides it, including for co-branding items.
        seeAllTextView.visibility = getSeeAllVisibility(booksListItem)
    }

    fun clear() {
        booksRowView.clear()
    }

    /**
     * Callers can keep this value when the view is recycled and hand it back to bind to restore
     * the row's position.
     */
    fun getRecyclerState(): Parcelable? {
        return booksRowView.recyclerState
    }

    /**
     * Refresh rebuilds the listener and the row items the same way as bindBooks, and it passes in
     * the row's own current state. Title, header, banner and "see all" visibility are not touched,
     * so they keep what the last bind set.
     */
    fun refresh(updatedListItem: BooksListItem) {
        booksRowView.booksRowListener = object : BooksRowView.Listener {
            override fun onRecyclerViewAtTheEnd() {
                if (updatedListItem.hasMoreToLoad) {
                    listener?.loadMore(updatedListItem)
                }
            }
        }

        val bookItems = updatedListItem.items.map { HubItem.SingleBook(it) }

        val items = (if (updatedListItem.hasMoreToLoad) listOf(HubItem.Loader) else emptyList()) + bookItems
        booksRowView.bind(
                thumbnailSize = getThumbnailSizePoint(),
                items = items,
                standout = false,
                onBookClick = { listener?.onBookClicked(it) },
                state = getRecyclerState()
        )
    }

    /**
     * Implemented by the view's owner: it receives "see all" filters, book taps, and load-more
     * requests for the item that reached its end.
     */
    interface BooksListItemViewListener {
        fun onSeeAllClicked(filter: NewspaperFilter)
        fun onBookClicked(book: Book)
        fun loadMore(booksListItem: BooksListItem)
    }

    companion object {
        /** ArgumentClickRouter's kind 10: a category row's "see all" lists the books of that category. */
        @JvmStatic
        fun onCategorySeeAllClicked(itemView: BooksListItemView, category: BooksListItem.Category, view: View): Unit = with(itemView) {
            // Inside with(itemView), listener is the passed view's listener. The filter is type
            // ALL narrowed to the category id and labelled with the category name.
            listener?.onSeeAllClicked(
                    createBooksFilter(
                            category.bookCategory.name,
                            NewspaperFilter.BooksFilter(
                                    type = BooksFilter.Type.ALL, categoryId = category.bookCategory.id
                            )
                    )
            )
        }
    }
}
