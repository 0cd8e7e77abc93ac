/*
 * Shows one book's details screen. onCreateView injects dependencies, gets BookDetailsViewModel,
 * starts it with bookId, inflates the layout, caches views in bindView and then registers
 * observers in observeViewModel. The book LiveData switches between the loading status view and
 * the scroll view. Each Loaded result goes to bindData, which fills the toolbar, thumbnail,
 * sponsor logo, generated series/author/category labels, buttons, details row, expandable
 * description and the more-books list. Download-state updates re-run bindButtons and show or hide
 * the progress view. onDestroyView clears the disposables and drops every cached view reference.
 */
package com.evsanor.dravino.android.books

import android.app.Dialog
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.core.cobranding.presentation.HotZoneLogoView
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.transformation.FitXYTransformation
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.isEllipsized
import com.evsanor.dravino.android.extenstions.isViewVisible
import com.evsanor.dravino.android.extenstions.smoothScrollTo
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.books.adapter.BookDetailsAdapter
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.removeLast
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.decoration.DividerItemDecoration
import com.evsanor.dravino.android.view.decoration.MarginDimens
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import io.reactivex.disposables.CompositeDisposable
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class BookDetailsFragment : BaseFragment() {

    /**
     * Injected by PublicationsControllerComponent at the start of onCreateView. It must be set
     * before the ViewModelProvider is built there, or reading this lateinit field throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Injected together with the factory and used only by tryToOpenBook to open or download the
     * book.
     */
    lateinit var openBookHelper: OpenBookHelper

    /**
     * Assigned in onCreateView before the views are bound. Click handlers, list callbacks and
     * observers all read it later, so none of them may run before that assignment.
     */
    private lateinit var bookViewModel: BookDetailsViewModel

    /**
     * Read once, on first use in onCreateView, from the "book_id" argument. The same key is
     * written when another book is opened from the more-books list. Missing arguments or a missing
     * key fall back to the empty default.
     */
    private val bookId: String by lazy { arguments?.getString("book_id") ?: "" }

    /**
     * Handed to openBookHelper on each open attempt. onDestroyView uses clear rather than dispose,
     * so the container still accepts new disposables if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Parent to which bindData adds the generated series, author and category labels; the Flow
     * helpers arrange those labels by their ids.
     */
    private var constraintContainer: ConstraintLayout? = null

    private var bookDetailsToolbar: Toolbar? = null
    private var toolbarTitleTextView: TextView? = null
    private var toolbarSubtitleTextView: TextView? = null

    private var scrollView: NestedScrollView? = null

    private var thumbnailImageView: ImageView? = null
    private var thumbnailTitleTextView: TextView? = null
    private var thumbnailAuthorTextView: TextView? = null

    private var hotZoneLogo: HotZoneLogoView? = null

    /**
     * The three Flow helpers hold the ids of the labels generated by the last bind. bindData reads
     * these ids first to remove the old labels before adding new ones.
     */
    private var seriesFlow: Flow? = null
    private var bookTitleTextView: TextView? = null
    private var bookSubtitleTextView: TextView? = null
    private var authorFlow: Flow? = null
    private var genresFlow: Flow? = null
    private var getBookButton: MaterialButton? = null
    private var sampleButton: MaterialButton? = null

    /**
     * The description block that is scrolled back into view after collapsing.
     * bookDescriptionTextView is the text inside it whose line limit is toggled.
     */
    private var descriptionTextView: View? = null
    private var bookDescriptionTextView: TextView? = null
    private var expansionTextView: TextView? = null

    private var bookDetailsRecyclerView: RecyclerView? = null

    private var loadingStatusView: LoadingStatusView? = null

    private var moreBooksRecyclerView: RecyclerView? = null
    private var moreBooksProgressBar: ProgressBar? = null

    private var downloadProgress: DownloadProgressView? = null

    private var progressDialog: Dialog? = null

    private var coBrandingBanner: CoBrandingBannerView? = null

    /**
     * Tracks the show more / show less state for the expansion click handler. bindData does not
     * reset it, so the flag carries over when the book is bound again.
     */
    private var isDescriptionExpanded = false

    companion object {
        /**
         * The caller's bundle should carry "book_id", because bookId reads that key.
         */
        fun newInstance(args: Bundle?) =
            BookDetailsFragment().apply {
                this.arguments = args
            }

        /** ArgumentClickRouter's kind 7: an author's tap lists the books with that contributor as author. */
        @JvmStatic
        fun onAuthorClicked(bookContributor: BookContributor, fragment: BookDetailsFragment, view: View): Unit = with(fragment) {
            // Titles the list with the contributor's name (or empty when null) and filters all
            // book types by this contributor's id and the role code "A01".
            val filter = createBooksFilter(bookContributor.name.orEmpty(),
                NewspaperFilter.BooksFilter(
                    type = NewspaperFilter.BooksFilter.Type.ALL,
                    contributorRole = "A01",
                    contributorId = bookContributor.id
                )
            )
            // Opened with the same haveIssues and showOnlyTitles flags as every other list opened
            // from this screen.
            pageController.openPublicationsList(routerFragment, filter, haveIssues = false, showOnlyTitles = false)
        }

        /** ArgumentClickRouter's kind 8: a category's tap lists the books of that category. */
        @JvmStatic
        fun onCategoryClicked(bookCategory: BookCategory, fragment: BookDetailsFragment, view: View): Unit = with(fragment) {
            val filter = createBooksFilter(bookCategory.name.orEmpty(),
                NewspaperFilter.BooksFilter(
                    type = NewspaperFilter.BooksFilter.Type.ALL,
                    categoryId = bookCategory.id
                )
            )
            pageController.openPublicationsList(routerFragment, filter, haveIssues = false, showOnlyTitles = false)
        }

        /** ArgumentClickRouter's kind 9: the sample button's tap opens the book's sample in the reader. */
        @JvmStatic
        fun onSampleClicked(fragment: BookDetailsFragment, book: Book, view: View) {
            // Always passes isSample = true, so the reader opens the sample rather than the full
            // book.
            fragment.openBookReaderView(book, true)
        }
    }

    /**
     * Runs on every Loaded result, so it can run several times for one view. Each step is
     * therefore written to replace or guard what an earlier bind left behind. myLibraryBookItem
     * and downloadProgressVM are accepted alongside the book and availability.
     */
    private fun bindData(
        book: Book,
        myLibraryBookItem: MyLibraryBookItem?,
        downloadProgressVM: DownloadProgressVM?,
        contentAvailability: BookContentAvailability,
        coBrandingConfiguration: CoBrandingConfigurationItem?
    ) {
        // Remove the views added to the flows by a previous bind
        seriesFlow?.referencedIds?.forEach {
            // The ids come from the previous bind's generated labels, so each old series label is
            // looked up in the container and detached from it.
            constraintContainer?.removeView(constraintContainer?.findViewById(it))
        }

        authorFlow?.referencedIds?.forEach {
            constraintContainer?.removeView(constraintContainer?.findViewById(it))
        }

        genresFlow?.referencedIds?.forEach {
            constraintContainer?.removeView(constraintContainer?.findViewById(it))
        }

        // The toolbar copies are always filled in, but the scroll listener below decides whether
        // they are visible.
        toolbarTitleTextView?.text = book.title
        toolbarSubtitleTextView?.text = book.authorName

        scrollView?.apply {
            // setOnScrollChangeListener keeps one listener, so each bind replaces the previous
            // one. While any part of the large title is on screen, getLocalVisibleRect returns
            // true and the toolbar copies are hidden. Once the title scrolls out, they appear.
            setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                    val scrollBounds = Rect()
                    scrollView?.getHitRect(scrollBounds)

                    if (bookTitleTextView?.getLocalVisibleRect(scrollBounds) == true) {
                        toolbarTitleTextView?.visibility = View.GONE
                        toolbarSubtitleTextView?.visibility = View.GONE
                    } else {
                        toolbarTitleTextView?.visibility = View.VISIBLE
                        toolbarSubtitleTextView?.visibility = View.VISIBLE
                    }
                }
            )
        }

        (if (book.previewUrl != null) {
            book.previewUrl +
                "?width=${ImageSizeResolver.findNearestByWidth(resources.getDimensionPixelOffset(R.dimen.book_details_thumbnail_width))}"
        } else {
            null
        }).let { url ->
            if (url.isNullOrEmpty()) {
                // For a null or empty URL, the static placeholder is shown with the book's title
                // and author written over it. Those text views are only filled in this branch.
                thumbnailImageView?.setImageResource(R.drawable.books_placeholder)
                thumbnailImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                thumbnailTitleTextView?.text = book.title
                thumbnailAuthorTextView?.text = book.authorName
            } else {
                // A new loader drawable is created on each bind and used for both the loading and
                // the failed state of this one request.
                val logoLoaderDrawable = LogoLoaderDrawable()

                thumbnailImageView?.let {
                    // The same loader drawable serves as placeholder and error image. Transforms
                    // apply in order: first fit to the view's layout size (0 when it has no layout
                    // params), then RoundedCorners.
                    Glide.with(requireActivity()).load(url)
                        .placeholder(logoLoaderDrawable)
                        .error(logoLoaderDrawable)
                        .transform(
                            FitXYTransformation(it.layoutParams?.width ?: 0, it.layoutParams?.height ?: 0),
                            RoundedCorners(GlobalConfiguration.getDimensionSize(4))
                        ).into(it)
                }
            }
        }

        // Only Free (through its purchase product) and Available (through its access status) can
        // carry a sponsor. Paid, NoProducts and any other case give null, which hides the hot-zone
        // logo.
        val sponsor = when (contentAvailability) {
            is BookContentAvailability.Free -> contentAvailability.bookPurchaseProduct.sponsor
            is BookContentAvailability.Available -> contentAvailability.bookAccessStatus.sponsor
            else -> null
        }

        sponsor?.let { bookSponsor ->
            hotZoneLogo?.let {
                // Binds an otherwise empty titles item whose only filled field is the sponsor's
                // name.
                it.bind(
                    NotificationTitlesItem.empty().copy(
                        sponsorBy = bookSponsor.name
                    )
                )
                it.toVisible()
            }
        } ?: run {
            hotZoneLogo?.toGone()
        }

        bookTitleTextView?.text = book.title

        // The subtitle is shown only for a non-null, non-empty value. Otherwise its visibility is
        // not changed here.
        if (book.subtitle.isNotNullNorEmpty()) {
            bookSubtitleTextView?.text = book.subtitle
            bookSubtitleTextView?.toVisible()
        }

        // A series entry becomes a label only when its title is non-null and its number is
        // non-null and non-empty. For example, two series where one lacks a number give one label,
        // and the Flow gets one id. When no label is made, referencedIds is not assigned.
        setOf<Int>().let { seriesSet ->
            (seriesSet + book.series?.mapNotNull { bookSeries ->
                val seriesTitle = bookSeries.title
                val seriesNumber = bookSeries.number

                if (seriesNumber != null && seriesTitle != null && seriesNumber.isNotEmpty()) {
                    getString(
                        R.string.books_details_series_format,
                        seriesTitle,
                        seriesNumber
                    ).let { seriesString ->
                        val bookSeriesTextView = getBookSeriesTextView(bookSeries.id, seriesString)
                        constraintContainer?.addView(bookSeriesTextView)
                        return@mapNotNull bookSeriesTextView.id
                    }
                }
                null
            }.orEmpty()).let { updatedSeriesSet ->
                if (updatedSeriesSet.isNotEmpty()) {
                    seriesFlow?.referencedIds = updatedSeriesSet.toIntArray()
                }
            }
        }

        // Only contributors for which isAuthor() is true and whose name is non-empty get a
        // tappable author label. Every other contributor is skipped.
        setOf<Int>().let { autorSet ->
            (autorSet + book.contributors?.mapNotNull { bookContributor ->
                if (bookContributor.isAuthor() && bookContributor.name.isNotNullNorEmpty()) {
                    val bookAuthorTextView = getBookAuthorTextView(bookContributor)
                    constraintContainer?.addView(bookAuthorTextView)
                    return@mapNotNull bookAuthorTextView.id
                }
                null
            }.orEmpty()).let { updatedAuthorSet ->
                if (updatedAuthorSet.isNotEmpty()) {
                    authorFlow?.referencedIds = updatedAuthorSet.toIntArray()
                }
            }
        }

        // Every category with a non-null name gets a label, including names that are empty
        // strings.
        setOf<Int>().let { categoriesSet ->
            (categoriesSet + book.categories?.mapNotNull { bookCategory ->
                bookCategory.name?.let {
                    val bookCategoryTextView = getBookCategoryTextView(bookCategory)
                    constraintContainer?.addView(bookCategoryTextView)
                    return@mapNotNull bookCategoryTextView.id
                }
                null
            }.orEmpty()).let { updatedCategoriesSet ->
                if (updatedCategoriesSet.isNotEmpty()) {
                    genresFlow?.referencedIds = updatedCategoriesSet.toIntArray()
                }
            }
        }

        bindButtons(book, contentAvailability)

        // The details row scrolls horizontally. The divider is added only when no decoration
        // exists yet, so repeated binds do not stack dividers. The adapter is replaced with a new
        // one each time.
        bookDetailsRecyclerView?.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (itemDecorationCount == 0) addItemDecoration(
                DividerItemDecoration(
                    context,
                    R.color.colorDivider,
                    R.dimen.book_details_separator_size,
                    MarginDimens(
                        top = R.dimen.book_details_separator_margin_top,
                        bottom = R.dimen.book_details_separator_margin_bottom
                    ),
                    DividerItemDecoration.Orientation.HORIZONTAL
                )
            )
            adapter = BookDetailsAdapter(getBookDetailsItems(book))
        }

        // A null description becomes an empty string. The text goes through
        // removeWrappingLastParagraphTag before being parsed as compact HTML.
        bookDescriptionTextView?.let { bookDescription ->
            bookDescription.text =
                Html.fromHtml(
                    removeWrappingLastParagraphTag(book.description),
                    Html.FROM_HTML_MODE_COMPACT
                )

            // Whether the text is ellipsized is known only after layout. The listener checks on
            // each global layout. The first time the text is ellipsized, it removes itself and
            // shows the expansion link. Until then it stays registered, and each bind adds another
            // one.
            bookDescription.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (bookDescription.isEllipsized) {
                            bookDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            expansionTextView?.toVisible()
                        }
                    }
                }
            )
        }

        // Each tap flips the state. Collapsed to expanded sets unlimited lines, no ellipsis and
        // the "show less" label. Expanded to collapsed restores 3 lines with an end ellipsis and
        // the "show more" label.
        expansionTextView?.setOnClickListener {
            if (isDescriptionExpanded) {
                expansionTextView?.text = getString(R.string.books_description_show_more)
                bookDescriptionTextView?.maxLines = 3
                bookDescriptionTextView?.ellipsize = TextUtils.TruncateAt.END

                // Bring the collapsed description back into view once the layout has settled
                HandlerHolder.getHandler().postDelayed({
                    if (scrollView != null && scrollView?.isViewVisible(descriptionTextView) == false) {
                        scrollView?.smoothScrollTo(descriptionTextView)
                    }
                }, 150L)
            } else {
                expansionTextView?.text = getString(R.string.books_description_show_less)
                bookDescriptionTextView?.maxLines = Int.MAX_VALUE
                bookDescriptionTextView?.ellipsize = null
            }
            isDescriptionExpanded = !isDescriptionExpanded
        }

        // Callbacks for the more-books sections. Paging is delegated to the view model. A book tap
        // opens another details screen through dialogRouter, passing the tapped book's cid as
        // "book_id". "See all" opens the section's filter as a list.
        val bookListListener = object : BooksListItemView.BooksListItemViewListener {
            override fun loadMore(booksListItem: BooksListItem) {
                bookViewModel.loadMoreBooks(booksListItem)
            }

            override fun onBookClicked(book: Book) {
                ServiceLocator.getInstance().navigationController.apply {
                    openBookDetailsFragment(
                        this@BookDetailsFragment.dialogRouter,
                        Bundle().apply {
                            putString("book_id", book.cid)
                        }
                    )
                }
            }

            override fun onSeeAllClicked(filter: NewspaperFilter) {
                pageController.openPublicationsList(
                    routerFragment,
                    filter,
                    haveIssues = false,
                    showOnlyTitles = false
                )
            }
        }

        // The adapter is created only once. The moreBooksLiveData observer fills only an existing
        // BooksListAdapter, so its results appear once this first bind has set the adapter.
        moreBooksRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            val spacing = this@BookDetailsFragment.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
            if (itemDecorationCount == 0) addItemDecoration(VerticalSpacesItemDecoration(spacing))
            if (adapter == null) adapter = BooksListAdapter(bookListListener)
        }

        // The banner is bound and shown only when a configuration is present. With null, its state
        // is left as it is.
        coBrandingBanner?.let {
            coBrandingConfiguration?.let { config ->
                it.bind(config)
                it.toVisible()
            }
        }
    }

    /**
     * Called from bindData and again on every download-state update. The sample button is hidden
     * first and shown again only for Paid or NoProducts books that have a sample. For example,
     * Paid with a sample gives a visible sample button and the "get book" label, while Free gives
     * the "read" label and no sample button.
     */
    private fun bindButtons(
        book: Book,
        contentAvailability: BookContentAvailability,
    ) {
        val isSampleAvailable = book.sample != null

        sampleButton?.toGone()

        // The button and the thumbnail both capture this availability. A later call to bindButtons
        // replaces both listeners with the newer value.
        getBookButton?.setOnClickListener { tryToOpenBook(book, contentAvailability) }
        thumbnailImageView?.setOnClickListener { tryToOpenBook(book, contentAvailability) }

        when (contentAvailability) {
            is BookContentAvailability.Available -> {
                getBookButton?.text = getString(R.string.books_details_button_read)
            }

            is BookContentAvailability.Free -> {
                getBookButton?.text = getString(R.string.books_details_button_read)
            }

            is BookContentAvailability.Paid, BookContentAvailability.NoProducts -> {
                if (isSampleAvailable) {
                    bindSampleButton(book)
                }
                getBookButton?.text = getString(R.string.books_details_button_get_book)
            }

            else -> {}
        }
    }

    /**
     * The generated id lets the authors Flow reference this label and lets the next bindData find
     * and remove it.
     */
    private fun getBookAuthorTextView(bookContributor: BookContributor): BookAuthorTextView {
        val tv = BookAuthorTextView(requireContext())

        tv.apply {
            id = View.generateViewId()
            text = bookContributor.name
            setOnClickListener { onAuthorClicked(bookContributor, this@BookDetailsFragment, it) }
        }

        return tv
    }

    /**
     * A tap lists all book types in this series. The list is titled with the formatted series
     * text, not the bare series title.
     */
    private fun getBookSeriesTextView(seriesId: Int, seriesTitle: String): BookSeriesTextView {
        val tv = BookSeriesTextView(requireContext())

        tv.apply {
            id = View.generateViewId()
            text = seriesTitle
            setOnClickListener {
                val filter = createBooksFilter(seriesTitle,
                    NewspaperFilter.BooksFilter(
                        type = NewspaperFilter.BooksFilter.Type.ALL,
                        seriesId = seriesId
                    )
                )
                pageController.openPublicationsList(routerFragment, filter, haveIssues = false, showOnlyTitles = false)
            }
        }

        return tv
    }

    private fun bindSampleButton(book: Book) {
        sampleButton?.apply {
            toVisible()
            setOnClickListener { openBookReaderView(book, true) }
        }
    }

    /**
     * Caches every view used later. The toolbar's back arrow finishes the screen. The expansion
     * link is underlined by OR-ing the underline flag into its existing paint flags. The loading
     * view's retry button reloads the book with the same bookId.
     */
    private fun bindView(view: View) {
        with(view) {
            constraintContainer = findViewById(R.id.constraintContainer)
            bookDetailsToolbar = findViewById<Toolbar>(R.id.toolbar).apply {
                setNavigationOnClickListener { finish() }
            }
            toolbarTitleTextView = findViewById(R.id.toolbar_title_text_view)
            toolbarSubtitleTextView = findViewById(R.id.toolbar_subtitle_text_view)
            scrollView = findViewById(R.id.book_details_scroll_view)
            seriesFlow = findViewById(R.id.series_flow)
            bookTitleTextView = findViewById(R.id.book_title_text_view)
            bookSubtitleTextView = findViewById(R.id.book_subtitle_text_view)
            authorFlow = findViewById(R.id.authors_flow)
            genresFlow = findViewById(R.id.genres_flow)
            getBookButton = findViewById(R.id.get_book_button)
            sampleButton = findViewById(R.id.sample_button)
            descriptionTextView = findViewById(R.id.book_description_text_view)
            bookDescriptionTextView = findViewById(R.id.book_description)
            // Looked up as nullable, so a layout without this view leaves the field null instead
            // of failing on apply.
            expansionTextView = findViewById<TextView?>(R.id.expansion_text_view)?.apply {
                paintFlags =
                    paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            bookDetailsRecyclerView = findViewById(R.id.book_details_recycler_view)
            thumbnailImageView = findViewById(R.id.book_details_thumbnail)
            thumbnailTitleTextView = findViewById(R.id.book_details_thumbnail_title)
            thumbnailAuthorTextView = findViewById(R.id.book_details_thumbnail_author)
            hotZoneLogo = findViewById(R.id.hotzone_logo_view)
            moreBooksRecyclerView = findViewById(R.id.more_books_recycler_view)
            moreBooksProgressBar = findViewById(R.id.more_books_progress_bar)
            downloadProgress = findViewById(R.id.download_progress)

            loadingStatusView = findViewById<LoadingStatusView>(R.id.book_loading_status_view)
                .apply {
                    button?.setOnClickListener {
                        bookViewModel.reloadBookDetails(bookId)
                    }
                }

            coBrandingBanner = findViewById(R.id.coBrandingBannerView)
        }
    }

    private fun getBookCategoryTextView(bookCategory: BookCategory): BookCategoryTextView {
        val tv = BookCategoryTextView(requireContext())

        tv.apply {
            id = View.generateViewId()
            text = bookCategory.name
            setOnClickListener { onCategoryClicked(bookCategory, this@BookDetailsFragment, it) }
        }

        return tv
    }

    /**
     * Builds the details row in a fixed order: pages, release date, language, publisher, ISBN,
     * seller. Each item is added only when its value is non-null. For example, a book with only a
     * page count and an ISBN gives [Pages, Isbn].
     */
    private fun getBookDetailsItems(book: Book): MutableList<BookDetailsAdapter.BookDetailsItem> =
        mutableListOf<BookDetailsAdapter.BookDetailsItem>()
            .apply {
                book.pageCount?.toInt()?.let { pageCount ->
                    add(
                        BookDetailsAdapter.BookDetailsItem.Pages(
                            pageCount
                        )
                    )
                }
                book.publicationDate?.let { publicationDate ->
                    add(
                        BookDetailsAdapter.BookDetailsItem.Released(
                            publicationDate
                        )
                    )
                }
                book.language?.let { language ->
                    add(
                        BookDetailsAdapter.BookDetailsItem.Language(
                            language
                        )
                    )
                }
                book.publisher?.name?.let { publisherName ->
                    add(
                        BookDetailsAdapter.BookDetailsItem.Publisher(
                            publisherName
                        )
                    )
                }
                book.isbn?.let { isbn ->
                    add(
                        BookDetailsAdapter.BookDetailsItem.Isbn(
                            isbn
                        )
                    )
                }
                book.supplier?.name?.let { supplierName ->
                    add(
                        BookDetailsAdapter.BookDetailsItem.Seller(
                            supplierName
                        )
                    )
                }
            }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view. This matters because
     * onDestroyView nulls the views they touch.
     */
    private fun observeViewModel() {
        bookViewModel.bookLiveData.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Resource.Loading -> {
                    // While loading, the status view shows progress and the whole content scroll
                    // view is hidden.
                    loadingStatusView?.apply {
                        showProgress()
                        toVisible()
                    }
                    scrollView?.apply { toGone() }
                }

                is Resource.Loaded -> {
                    // Content is bound first and shown afterwards, so the scroll view never
                    // appears with the previous or empty state.
                    bindData(
                        result.data.book,
                        result.data.myLibraryBookItem,
                        result.data.downloadProgressVM,
                        result.data.contentAvailability,
                        result.data.coBrandingConfigurationItem,
                    )
                    loadingStatusView?.apply { toGone() }
                    scrollView?.apply { toVisible() }
                }

                is Resource.Error -> {
                    // The error text replaces the content, which stays hidden until a retry
                    // succeeds.
                    loadingStatusView?.showText(result.message, true)
                    scrollView?.apply { toGone() }
                }

                else -> {}
            }
        })

        bookViewModel.moreBooksLiveData.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Resource.Loading -> {
                    moreBooksProgressBar?.visibility = View.VISIBLE
                    moreBooksRecyclerView?.visibility = View.GONE
                }

                is Resource.Loaded -> {
                    // Each Loaded result replaces the whole item list and redraws it. Nothing
                    // happens until bindData has installed a BooksListAdapter.
                    moreBooksRecyclerView?.adapter?.let {
                        if (it is BooksListAdapter) {
                            it.items = result.data
                            it.notifyDataSetChanged()
                        }
                    }
                    moreBooksProgressBar?.visibility = View.GONE
                    moreBooksRecyclerView?.visibility = View.VISIBLE
                }

                is Resource.Error -> {
                    // On error only the spinner is hidden. The list keeps its current visibility,
                    // and the message appears as a short toast.
                    moreBooksProgressBar?.visibility = View.GONE
                    Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        })

        bookViewModel.downloadingStateLiveData.observe(viewLifecycleOwner, { state ->
            val book = state.item as? MyLibraryBookItem

            // Reads the availability from the current book result. When that result is not Loaded,
            // Paid is assumed, which hides the download progress below.
            val contentAvailability =
                (bookViewModel.bookLiveData.value as? Resource.Loaded<BookDetailsViewModel.BookDetails>)?.data?.contentAvailability
                    ?: BookContentAvailability.Paid

            val isContentEnabled =
                (contentAvailability is BookContentAvailability.Free || contentAvailability is BookContentAvailability.Available)

            // Progress is shown only for a non-sample download of a Free or Available book. For
            // example, isSample false with Available makes it visible and binds a view model built
            // from the library item's book. A sample download or a Paid book hides it.
            if (state.isSample || !isContentEnabled)
                downloadProgress?.apply { visibility = View.GONE }
            else
                downloadProgress?.apply {
                    visibility = View.VISIBLE
                    book?.book?.let { bind(bookViewModel.buildDownloadProgressVM(it)) }
                }

            // Buttons are refreshed only when the state's item is a MyLibraryBookItem carrying a
            // book. They are rebuilt with that book and the availability worked out above.
            book?.book?.let { bindButtons(it, contentAvailability) }
        })
    }

    /**
     * Reports the book to the view model's onSampleClicked whatever isSample is. It then starts
     * the reader for a result through the activity, so the result goes to the activity, not to
     * this fragment.
     */
    private fun openBookReaderView(book: Book, isSample: Boolean) {
        bookViewModel.onSampleClicked(book)
        ServiceLocator.getInstance().navigationController.apply {
            requireActivity().startActivityForResult(
                getBookReaderView(book, isSample),
                10001
            )
        }
    }

    /**
     * Passes the text through the removeLast extension, first for the opening paragraph tag and
     * then for the closing one. A null description gives an empty string.
     */
    private fun removeWrappingLastParagraphTag(text: String?): String {
        return text?.removeLast("<p>")?.removeLast("</p>") ?: ""
    }

    /**
     * The order matters. Injection supplies the factory, the view model is scoped to this
     * fragment's ViewModelStore and started with bookId, and bindView caches the views before
     * observeViewModel registers. That way the first emission already finds every view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        PublicationsControllerComponent.component.inject(this)

        bookViewModel =
            ViewModelProvider(viewModelStore, viewModelProvider)[BookDetailsViewModel::class]

        bookViewModel.init(bookId)

        return inflater.inflate(R.layout.book_details, container, false).apply {
            bindView(this)
            observeViewModel()
        }
    }

    /**
     * The read event is always logged, with a null title sent as empty. The open or download is
     * delegated only when the activity has a dialog router. Otherwise the tap does nothing
     * further.
     */
    private fun tryToOpenBook(book: Book, bookContentAvailability: BookContentAvailability) {
        val currentBookId = book.id

        ServiceLocator.getInstance().analyticsTracker.PR_Book_Read(
            currentBookId,
            book.authorName,
            book.title ?: ""
        )

        val dialogRouter = NavigationController.getDialogRouter(activity)

        if (dialogRouter != null) {
            openBookHelper.openBookOrDownload(
                book,
                bookContentAvailability,
                requireActivity(),
                dialogRouter,
                compositeDisposable
            )
        }
    }

    /**
     * Pending open/download work is dropped and every view reference is released, so the fragment
     * does not hold the destroyed hierarchy. The delayed collapse scroll and the null-safe calls
     * rely on these nulls.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        compositeDisposable.clear()

        constraintContainer = null
        bookDetailsToolbar = null
        toolbarTitleTextView = null
        toolbarSubtitleTextView = null
        scrollView = null
        thumbnailImageView = null
        thumbnailTitleTextView = null
        thumbnailAuthorTextView = null
        hotZoneLogo = null
        seriesFlow = null
        bookTitleTextView = null
        bookSubtitleTextView = null
        authorFlow = null
        genresFlow = null
        getBookButton = null
        sampleButton = null
        descriptionTextView = null
        bookDescriptionTextView = null
        expansionTextView = null
        bookDetailsRecyclerView = null
        progressDialog = null
        moreBooksRecyclerView = null
        moreBooksProgressBar = null
        downloadProgress = null
        loadingStatusView = null
        coBrandingBanner = null
    }
}
