/*
 * Runs an e-book reading screen: it starts a local WebServer over a licensed book file, builds a
 * Publication from that server's manifest.json and puts a Navigator web view into the reader
 * container. Navigator events such as location changes, selections, highlight taps and hot-zone
 * taps reach handler objects that call back into this fragment. The fragment then updates the seek
 * bar, page and percentage labels and chapter title, and passes positions to BookReaderViewModel.
 * The table-of-contents, font, search and highlight popups report choices through listener
 * methods, which push one-field ViewSettings to the navigator and save the choice in userSettings
 * or the view model. Views are looked up in onCreateView, so bindData can only add the web view
 * once bookReaderContainer has been set there. onDestroyView, hideReader and the purchase popup
 * each stop the server, detach navigator listeners and destroy the navigator.
 */
package com.evsanor.dravino.android.publications.books.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.reader.books.BookLineHeight
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment
import com.evsanor.dravino.android.di.BooksComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.model.HighlightColor
import com.evsanor.dravino.android.publications.books.model.isLastPage
import com.evsanor.dravino.android.publications.books.model.size
import com.evsanor.dravino.android.publications.books.view.popup.BookContentPopup
import com.evsanor.dravino.android.publications.books.view.popup.BookFontPopup
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup
import com.evsanor.dravino.android.publications.books.view.popup.BookSearchPopup
import com.evsanor.dravino.android.publications.books.view.popup.FontFamilyPopup
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel
import com.evsanor.dravino.android.publications.books.webserver.WebServer
import com.evsanor.dravino.android.view.BookPurchasePopup
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import io.flowpub.androidsdk.navigator.AdvancedSettings
import io.flowpub.androidsdk.navigator.HotZone
import io.flowpub.androidsdk.navigator.HotZoneGeometry
import io.flowpub.androidsdk.navigator.Navigator
import io.flowpub.androidsdk.navigator.ReadingMode
import io.flowpub.androidsdk.navigator.Rect
import io.flowpub.androidsdk.navigator.SelectedHighlightInfo
import io.flowpub.androidsdk.navigator.SelectionInfo
import io.flowpub.androidsdk.navigator.ViewSettings
import io.flowpub.androidsdk.publication.Location
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication
import io.flowpub.androidsdk.publication.PublicationTypes
import io.flowpub.androidsdk.webview.ThirdPartyAssetsHandler
import io.flowpub.androidsdk.webview.WebView
import timber.log.Timber
import java.io.File

/**
 * Reader screen that also serves as listener for the font, table-of-contents and font-family
 * popups; the override methods further down are how those popups report user actions back.
 */
class BookReaderFragment :
    BaseFragment(),
    BookFontPopup.Listener,
    BookContentPopup.Listener,
    FontFamilyPopup.Listener {
    /**
     * Read on first use from the fragment arguments; the cast throws if the "book" entry is
     * missing or holds another type.
     */
    private val book by lazy {
        args.getSerializable("book") as Book
    }

    /**
     * Passed to viewModel.init; a missing entry counts as a full book.
     */
    private val isSample by lazy {
        args.getBoolean("is_sample", false)
    }

    /**
     * Posted to HandlerHolder.handler with a delay by onTapTocItem. It is removed when seek-bar
     * dragging starts, so the toolbar does not vanish mid-drag, and again in onDestroyView.
     */
    val autoHideToolbarRunnable: Runnable = Runnable { toggleToolbar(false) }
    private val gson = GsonBuilder().create()
    /**
     * Ensures the end-of-sample purchase popup opens at most once for this fragment instance.
     */
    private var hasShownPurchasePopup: Boolean = false
    /**
     * Set by bindData. It gates the end-of-sample purchase popup and the get-book button,
     * separately from the isSample argument sent to the view model.
     */
    private var isSampleContent = false

    /**
     * Search popup scroll offset, saved when the popup closes and handed back on the next open so
     * the result list reopens where it was left.
     */
    private var latestSearchScrollOffset = 0

    lateinit var bookReaderLocationCalculator: BookReaderLocationCalculator

    lateinit var openBookHelper: OpenBookHelper

    var progress: Dialog? = null

    /**
     * Stored as fields so the same handler instances can be passed later to the navigator's remove
     * calls; each handler keeps a reference to this fragment.
     */
    val selectionChangedHandler: (SelectionInfo) -> Unit = SelectionChangedHandler(this)
    val selectionChangingHandler: (SelectionInfo) -> Unit = SelectionChangingHandler(this)
    val highlightsSelectedHandler: (SelectedHighlightInfo) -> Unit = HighlightsSelectedHandler(this)
    val onViewportResizeStartImmediateHandler: (Boolean) -> Unit =
        ViewportResizeStartHandler(this)
    val onViewportResizedHandler: (Boolean) -> Unit = ViewportResizedHandler(this)
    /**
     * True from the start of a seek-bar drag until the next location change, so the jump caused by
     * the drag does not hide the toolbar.
     */
    private var trackingTouchOnSeekBar: Boolean = false
    /**
     * On a location change, the toolbar and font popup are hidden only when a previous position
     * exists, the first locator differs from it and the change did not come from the seek bar. The
     * first location after opening therefore leaves the chrome as it is. The comparison runs
     * before the view model is told of the new location.
     */
    val locationChangedHandler: (List<Locator>) -> Unit = { location ->
        if (location.first() != viewModel.currentReadingPosition &&
            viewModel.currentReadingPosition != null &&
            !trackingTouchOnSeekBar
        ) {
            toggleToolbar(false)
            removeFontPopup()
        }

        removeHighlightPopup()
        trackingTouchOnSeekBar = false

        viewModel.onReadingLocationChanged(location)

        if (location.isNotEmpty()) {
            // The absolute position of the first locator drives the seek bar, the chapter title
            // and the page labels alike, so all three stay in step.
            val position = location.first().locations?.position
            if (position != null) {
                seekBar?.progress = position.toInt()
                updateSeekBarChapter(position.toInt())
                updateBookLocation(position.toInt())
            }
            // The second locator is checked for the last page; in sample content this opens the
            // purchase popup once.
            if (location[1].isLastPage() && isSampleContent && !hasShownPurchasePopup) {
                showPurchasePopup()
                hasShownPurchasePopup = true
            }
        }
    }

    var navigator: Navigator? = null

    private var locationTextView: TextView? = null

    var highlightPopup: BookHighlightPopup? = null
    var publication: Publication? = null

    /**
     * Each hot zone pairs a HotZoneGeometry with a tap handler that calls back into this fragment;
     * removeNavigatorListeners clears them all through removeAllHotZones.
     */
    val leftTapHotZone = HotZone(
        HotZoneGeometry(1.0, 0.2, 0.0, 0.0),
        LeftTapHandler(this)
    )

    val rightTapHotZone = HotZone(
        HotZoneGeometry(1.0, 1.0, 0.0, 0.8),
        RightTapHandler(this)
    )

    val middleHotZone = HotZone(
        HotZoneGeometry(1.0, 0.8, 0.0, 0.2),
        MiddleTapHandler(this)
    )

    private var toolbar: Toolbar? = null

    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null

    var bookReaderContainer: FrameLayout? = null
    private var bookmarkImageView: ImageView? = null
    private var mainContainer: View? = null
    private var popupBackground: View? = null
    private var bottomFullscreenContainer: View? = null
    private var fullscreenBookmarkImageView: ImageView? = null
    private var fullscreenPercentageTextView: TextView? = null
    private var bottomContainer: View? = null
    private var fontImageView: View? = null
    private var bookContentImageView: View? = null

    private var searchImageView: View? = null

    private var percentageTextView: TextView? = null
    var seekBar: SeekBar? = null
    private var chapterTextView: TextView? = null
    private var buttonTopContainer: View? = null
    private var getBookButton: MaterialButton? = null

    private var fontPopup: BookFontPopup? = null

    lateinit var viewModel: BookReaderViewModel

    /**
     * onCreateView runs before this, so the views found there are set when the click listeners are
     * attached here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        titleTextView?.text = book.title
        subtitleTextView?.text = book.authorName

        // Opens search prefilled with the last query, if a loaded result exists.
        searchImageView?.setOnClickListener {
            showSearchPopup(it, viewModel.searchResultLiveData.value)
        }

        bookmarkImageView?.setOnClickListener {
            onBookmarkClicked()
        }

        fullscreenBookmarkImageView?.setOnClickListener {
            onBookmarkClicked()
        }

        // Opening the table-of-contents or font popup is reported to the view model; the popups'
        // close callbacks report the matching close through onPopupsClosed.
        bookContentImageView?.setOnClickListener {
            showTocPopup(it)
            trackOpenPopup()
        }

        fontImageView?.setOnClickListener {
            showFontPopup(it)
            trackOpenPopup()
        }

        getBookButton?.setOnClickListener {
            showPurchasePopup()
        }

        // Consume touches so they don't reach the reader below
        bottomContainer?.setOnTouchListener { _, _ -> true }

        subscribeToViewModelUpdated()

        view.applyWindowInsets()
    }

    /**
     * Hands RESULT_OK back to the calling activity with open_details=true and the book id as a
     * string, then finishes that activity.
     */
    private fun finishWithOpeningBookDetails() {
        requireActivity().apply {
            Intent().apply {
                putExtra("open_details", true)
                putExtra("book", book.id.toString())
            }.also {
                setResult(Activity.RESULT_OK, it)
            }
            finish()
        }
    }

    /**
     * The view model is initialised before inflation. viewModel is injected in onAttach, which the
     * fragment lifecycle runs before onCreateView, so the lateinit field is set by then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View? {
        viewModel.init(book, isSample)
        val result = inflater.inflate(R.layout.book_reader, container, false)

        mainContainer = result.findViewById(R.id.main_container)
        toolbar = result.findViewById(R.id.book_reader_toolbar)

        titleTextView = result.findViewById(R.id.toolbar_title_text_view)
        subtitleTextView = result.findViewById(R.id.toolbar_subtitle_text_view)

        bookReaderContainer = result.findViewById(R.id.book_reader_container)
        popupBackground = result.findViewById(R.id.popup_background)
        bottomFullscreenContainer = result.findViewById(R.id.bottom_fullscreen_container)
        fullscreenBookmarkImageView = result.findViewById(R.id.book_reader_fullscreen_bookmark_image_view)
        fullscreenPercentageTextView = result.findViewById(R.id.book_reader_fullscreen_percentage_text_view)
        bottomContainer = result.findViewById(R.id.bottom_container)
        fontImageView = result.findViewById(R.id.book_reader_font_image_view)
        bookContentImageView = result.findViewById(R.id.book_reader_book_content_image_view)

        bookmarkImageView = result.findViewById(R.id.book_reader_bookmark_image_view)
        searchImageView = result.findViewById(R.id.book_reader_search_image_view)
        locationTextView = result.findViewById(R.id.book_reader_location_text_view)

        percentageTextView = result.findViewById(R.id.book_reader_percentage_text_view)
        seekBar = result.findViewById(R.id.book_reader_seek_bar)
        chapterTextView = result.findViewById(R.id.book_reader_chapter_text_view)
        buttonTopContainer = result.findViewById(R.id.book_reader_button_top_container)
        getBookButton = result.findViewById(R.id.book_reader_get_book_button)
        return result
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the lateinit fields this fragment uses, such as viewModel and
        // bookReaderLocationCalculator, so it must run before onCreateView.
        BooksComponent.component.inject(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After rotation or any other configuration change, the reader returns to full screen with
        // no font popup open.
        toggleToolbar(false)
        removeFontPopup()
    }

    /**
     * A pending auto-hide is cancelled, then navigator listeners are removed before the navigator
     * is destroyed. Every view reference is then nulled so the fragment keeps no views past the
     * view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).d("BookReaderFragment | onDestroy")
        HandlerHolder.handler.removeCallbacks(autoHideToolbarRunnable)

        webserver?.stop()
        removeNavigatorListeners()
        navigator?.destroy()
        navigator = null
        publication = null

        progress = null
        mainContainer = null
        toolbar = null
        titleTextView = null
        subtitleTextView = null
        bookReaderContainer = null
        popupBackground = null
        bottomFullscreenContainer = null
        fullscreenBookmarkImageView = null
        fullscreenPercentageTextView = null
        bottomContainer = null
        bookmarkImageView = null
        fontImageView = null
        bookContentImageView = null
        searchImageView = null
        locationTextView = null
        percentageTextView = null
        seekBar = null
        chapterTextView = null
        buttonTopContainer = null
        getBookButton = null
    }

    override fun onDetach() {
        super.onDetach()
        // Runs once the fragment leaves its activity, after the view teardown above.
        viewModel.onViewClosed()
    }

    private fun subscribeToViewModelUpdated() {
        // Every observer is tied to viewLifecycleOwner, so it stops delivering when the view is
        // destroyed.
        viewModel.bookReaderDetailsLiveData.observe(viewLifecycleOwner, ReaderDetailsObserver(this))

        // A bookmarked page gets the filled icon tinted colorPrimary on the toolbar button,
        // otherwise the outline icon tinted colorOnSecondary. The fullscreen icon takes the same
        // drawable but its tint comes from changeFullscreenBookmarkIconTint. The outer let only
        // supplies a context, so nothing is updated while bookContentImageView is null.
        viewModel.bookmarkLiveData.observe(viewLifecycleOwner) { bookmarked ->
            val bookmarkTintColor =
                if (bookmarked) R.color.colorPrimary
                else R.color.colorOnSecondary

            val bookmarkIcon =
                if (bookmarked) R.drawable.ic_bookmark_filled
                else R.drawable.ic_bookmark

            bookContentImageView?.let {
                val tintColor = it.context.getColor(bookmarkTintColor)
                bookmarkImageView?.let { imageView ->
                    imageView.setImageDrawable(imageView.context.getDrawable(bookmarkIcon))
                    fullscreenBookmarkImageView?.setImageDrawable(imageView.context.getDrawable(bookmarkIcon))
                    imageView.drawable.setTint(tintColor)
                    changeFullscreenBookmarkIconTint(bookmarked)
                }
            }
        }

        // Each search hit becomes a navigator highlight whose length is taken from the query
        // string.
        viewModel.searchHighlightLiveData.observe(viewLifecycleOwner) { bookSearchResult ->
            bookSearchResult.result.forEach {
                addHighlightToNavigator(bookSearchResult.query, it)
            }
        }
    }

    /**
     * Tears down the reader like onDestroyView but keeps the fragment's views. It empties the
     * container, hides the toolbar and hides the fullscreen percentage and bookmark.
     */
    fun hideReader() {
        webserver?.stop()
        removeNavigatorListeners()
        navigator?.destroy()
        bookReaderContainer?.removeAllViews()
        toggleToolbar(false)

        navigator = null
        publication = null
        fullscreenPercentageTextView?.visibility = View.GONE
        fullscreenBookmarkImageView?.visibility = View.INVISIBLE
    }

    private var webserver: WebServer? = null

    /**
     * Starts the WebServer first, because the manifest URL passed to makePublication comes from
     * it; a null URL becomes an empty string. When the publication is ready, it creates a
     * navigator, applies the saved view settings and opens either the local or the remote reading
     * position. Failures thrown while setting up show an error dialog that finishes the screen;
     * errors reported through the callback only show a dialog.
     */
    fun bindData(data: License, file: File, encManifest: EncryptionManifest, isSampleContent: Boolean, readingLocation: BookReadingLocation) {
        this.isSampleContent = isSampleContent

        webserver = WebServer(activity?.assets, data, file, encManifest, ServiceLocator.getInstance().generalInfo).also { it.start() }

        try {
            Publication.Factory.makePublication(
                requireActivity(),
                PublicationTypes.Readium,
                webserver?.getURLAppendPath("manifest.json") ?: ""
            ) { publication, error ->
                if (error != null) {
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(error.message)
                        .show()
                    return@makePublication
                }
                if (publication == null) {
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.error_dialog_title)
                        .setMessage("No publication")
                        .show()
                    return@makePublication
                }

                viewModel.onPublicationLoaded(publication)
                // Path handlers must be registered on the factory before makeNavigator creates the
                // web view from it.
                val webViewFactory = configurePathHandlers(WebView.Factory)
                val navigator = Navigator.Factory.makeNavigator(requireActivity(), webViewFactory)

                bookReaderContainer?.addView(navigator.webView)
                navigator.webView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // Registers the font style sheets before any ViewSettings choose a font family.
                navigator.setCustomStyleSheets(BookFontPopup.fontPaths)

                val userSettings = ServiceLocator.getInstance().userSettings
                val booksFontFamily = userSettings.booksFontFamily
                val booksFontSize = userSettings.booksFontSize
                val readingMode = viewModel.parseReadingMode(userSettings.booksReadingMode)
                val spreadMode = viewModel.parseSpreadMode(userSettings.booksSpreadMode)
                val textAlignment = viewModel.parseTextAlignment(userSettings.booksTextAlignment)
                val lineHeight = userSettings.booksLineHeight
                // Full settings built from persisted user choices: font size and family, spread
                // mode, reading mode, text alignment and line height, with AdvancedSettings.ON.
                // The later one-field updates in this class fill a single slot and pass null for
                // the rest.
                val viewSettings = ViewSettings(
                    50, null, null, booksFontSize, booksFontFamily, spreadMode, readingMode,
                    null, null, textAlignment, null, lineHeight, AdvancedSettings.ON, null
                )
                val openPublication: (Locator?) -> Unit =
                    OpenPublicationCallback(navigator, publication, viewSettings, this, readingMode)

                // calculateLocation returns a pair whose first value is used as the page, and a
                // missing position counts as 0. For example, if both positions map to the same
                // page, the dialog is skipped and the local locator opens.
                val localPosition = bookReaderLocationCalculator.calculateLocation(
                    readingLocation.local?.locations?.position ?: 0, publication.size()
                ).first
                val remotePosition = bookReaderLocationCalculator.calculateLocation(
                    readingLocation.remote?.locations?.position ?: 0, publication.size()
                ).first

                // Let the user choose between the local and the remote reading position when they differ
                if (localPosition != remotePosition) {
                    // Yes opens the remote locator and No opens the local one.
                    showBookReadingPositionDialog(
                        localPosition,
                        remotePosition,
                        readingLocation.date,
                        readingLocation.time,
                        readingLocation.deviceName,
                        { openPublication(readingLocation.remote) },
                        { openPublication(readingLocation.local) }
                    )
                } else {
                    openPublication(readingLocation.local)
                }
                // Assigned after openPublication runs, or after the dialog is shown; on the dialog
                // path, openPublication runs later, when this field is already set.
                this.navigator = navigator
            }
        } catch (e: Throwable) {
            Timber.e(e)
            val msg = e.message ?: "Error"
            // Only exceptions thrown synchronously from the server start or publication factory
            // land here.
            showErrorAlertDialog(msg, Runnable { finish() })
        }
    }

    private fun removeNavigatorListeners() {
        // Removes the location, highlight-selection, hot-zone and tap listeners;
        // selection-changing handlers are removed in removeHighlightPopup instead.
        navigator?.removeLocationChangedHandler()

        navigator?.removeHighlightSelectedHandler(highlightsSelectedHandler)
        navigator?.removeAllHotZones()
        navigator?.removeOnViewportTappedHanlder()
    }

    /**
     * For example, a position that maps to page 45 of 300 shows "45/300" in the page format, and
     * 45 * 100 / 300 = 15 gives "(15%)" on phones or "15%" on tablets. The integer division rounds
     * down.
     */
    fun updateBookLocation(position: Int) {
        val (currentPage, totalPages) = bookReaderLocationCalculator.calculateLocation(
            position, publication?.size() ?: 0
        )

        locationTextView?.text = getString(R.string.book_reader_page_format, currentPage, totalPages)

        val progress = currentPage * 100 / totalPages
        val progressTitleFormat = if (GlobalConfiguration.isTablet()) "%d%%" else "(%d%%)"

        percentageTextView?.text = String.format(progressTitleFormat, progress)

        fullscreenPercentageTextView?.text = String.format("%d%%", progress)
        fullscreenPercentageTextView?.visibility = View.VISIBLE
    }

    fun updateSeekBarChapter(int: Int) {
        // Shows the title of the locator at that absolute position; the label is left as it was
        // when resolution gives null.
        publication?.resolveAbsolutePosition(int)?.let {
            chapterTextView?.text = it.title
        }
    }

    /**
     * The seek bar spans the publication's positions. Dragging only previews chapter titles
     * through onProgressChanged; the navigator jumps once, when the touch ends, to the last
     * progress cached in the listener.
     */
    fun bindSeekBar() {
        seekBar?.max = publication?.size() ?: 0

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var progress = 0

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                this.progress = progress
                updateSeekBarChapter(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                trackingTouchOnSeekBar = true
                HandlerHolder.handler.removeCallbacks(autoHideToolbarRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                navigator?.goToLocationWithAbsolutePosition(this.progress, SeekStopCallback(this@BookReaderFragment))
            }
        })
    }

    override fun onTapTocItem(item: BookLink) {
        // Removing before posting leaves a single pending hide, 3000 ms after the latest tap.
        HandlerHolder.handler.removeCallbacks(autoHideToolbarRunnable)
        HandlerHolder.handler.postDelayed(autoHideToolbarRunnable, 3000)
        publication?.resolveLink(item.link)?.let {
            // The navigator takes locators as JSON, so the resolved link is serialised with Gson.
            navigator?.goToLocationWithLocatorJSON(gson.toJson(it), TocJumpCallback)
        }
    }

    /**
     * The new size is saved first and then read back, so the navigator receives the stepped value;
     * only the font-size slot is filled.
     */
    override fun onTapFontIncrease() {
        ServiceLocator.getInstance().userSettings.apply {
            increaseBooksFontSize()
            val fontSize = booksFontSize
            navigator?.setViewSettings(
                ViewSettings(null, null, null, fontSize, null, null, null, null, null, null, null, null, null, null)
            )
        }
    }

    override fun onTapFontDecrease() {
        ServiceLocator.getInstance().userSettings.apply {
            decreaseBooksFontSize()
            val fontSize = booksFontSize
            navigator?.setViewSettings(
                ViewSettings(null, null, null, fontSize, null, null, null, null, null, null, null, null, null, null)
            )
        }
    }

    override fun onTapFontFamily() {
        // Opened as a drop-down from the font button, the same anchor that
        // onBackFromFontFamilyPopup uses to bring the font popup back.
        fontImageView?.let { anchor ->
            val context = ContextThemeWrapper(view?.context, R.style.Theme_Dravino)
            FontFamilyPopup(context, this).apply {
                animationStyle = R.style.DropupPopupAnimation
            }.also { it.showAsDropDown(anchor) }
        }
    }

    override fun onBackFromFontFamilyPopup() {
        fontImageView?.let {
            // Reopens the font popup with the reopen animation instead of the normal drop-up one.
            showFontPopup(it, true)
        }
    }

    override fun onFontPopupClosed() {
        viewModel.onPopupsClosed()
    }

    override fun onFontFamilyPopupClosed() {
        viewModel.onPopupsClosed()
    }

    /**
     * Recolours the screen background and the fullscreen percentage text for the given mode. The
     * when covers every ReadingMode case, so both colour values are always assigned.
     */
    fun changeReadingMode(mode: ReadingMode) {
        val mainBackgroundColorRes: Int
        val textColorRes: Int

        when (mode) {
            ReadingMode.Day -> {
                mainBackgroundColorRes = R.color.book_reader_reading_mode_day_background
                textColorRes = R.color.book_reader_reading_mode_day_text
            }
            ReadingMode.Night -> {
                mainBackgroundColorRes = R.color.book_reader_reading_mode_night_background
                textColorRes = R.color.book_reader_reading_mode_night_text
            }
            ReadingMode.Sepia -> {
                mainBackgroundColorRes = R.color.book_reader_reading_mode_sepia_background
                textColorRes = R.color.book_reader_reading_mode_sepia_text
            }
        }

        mainContainer?.let {
            it.setBackgroundColor(it.context.getColor(mainBackgroundColorRes))
        }
        fullscreenPercentageTextView?.let {
            it.setTextColor(it.context.getColor(textColorRes))
        }

        changeFullscreenBookmarkIconTint(mode)
    }

    /**
     * Takes the mode from the caller and the bookmark state from the LiveData, which counts as
     * false before its first value.
     */
    private fun changeFullscreenBookmarkIconTint(mode: ReadingMode) {
        val bookmarked = viewModel.bookmarkLiveData.value ?: false
        changeFullscreenBookmarkIconTint(mode, bookmarked)
    }

    /**
     * Takes the bookmark state from the caller and the mode from saved settings.
     */
    private fun changeFullscreenBookmarkIconTint(bookmarked: Boolean) {
        val mode = ServiceLocator.getInstance().userSettings.booksReadingMode
        changeFullscreenBookmarkIconTint(viewModel.parseReadingMode(mode), bookmarked)
    }

    /**
     * A bookmarked page shows the icon in the main green whatever the mode. Otherwise the icon
     * takes the page background colour of the current mode, and a null mode falls back to the day
     * background.
     */
    private fun changeFullscreenBookmarkIconTint(mode: ReadingMode?, bookmarked: Boolean) {
        val colorResId =
            when {
                bookmarked -> R.color.dravino_main_green
                mode == ReadingMode.Day -> R.color.book_reader_reading_mode_day_background
                mode == ReadingMode.Night -> R.color.book_reader_reading_mode_night_background
                mode == ReadingMode.Sepia -> R.color.book_reader_reading_mode_sepia_background
                else -> R.color.book_reader_reading_mode_day_background
            }
        fullscreenBookmarkImageView?.run {
            drawable.setTint(context.getColor(colorResId))
        }
    }

    /**
     * A value that does not parse changes nothing. Otherwise the navigator, the saved setting and
     * the screen colours are all updated.
     */
    override fun onReadingModeChanged(readingMode: String) {
        val parsedMode = viewModel.parseReadingMode(readingMode)

        parsedMode?.let {
            navigator?.setViewSettings(ViewSettings(null, null, null, null, null, null, parsedMode, null, null, null, null, null, null, null))
            ServiceLocator.getInstance().userSettings.booksReadingMode = readingMode
            changeReadingMode(parsedMode)
        }
    }

    override fun onSpreadModeChanged(spreadMode: String) {
        // As with reading mode, an unparseable value is neither applied nor saved.
        val parsedSpreadMode = viewModel.parseSpreadMode(spreadMode)

        parsedSpreadMode?.let {
            navigator?.setViewSettings(ViewSettings(null, null, null, null, null, it, null, null, null, null, null, null, null, null))
            ServiceLocator.getInstance().userSettings.booksSpreadMode = spreadMode
        }
    }

    override fun onLineHeightChanged(lineHeight: BookLineHeight) {
        // Line height is pushed with AdvancedSettings.ON alongside it and saved through the view
        // model instead of userSettings directly.
        navigator?.setViewSettings(ViewSettings(null, null, null, null, null, null, null, null, null, null, null, lineHeight.value, AdvancedSettings.ON, null))
        viewModel.setLineHeight(lineHeight)
    }

    override fun onTextAlignmentChanged(textAlignment: BookTextAlignment) {
        // Applied and saved only when the alignment converts to a navigator value.
        val parsedTextAlignment = viewModel.parseTextAlignment(textAlignment)

        parsedTextAlignment?.let {
            navigator?.setViewSettings(ViewSettings(null, null, null, null, null, null, null, null, null, parsedTextAlignment, null, null, AdvancedSettings.ON, null))
            viewModel.setTextAlignment(textAlignment)
        }
    }

    override fun onBookmarkClicked(singleBookmark: BookSingleBookmark) {
        val locator = singleBookmark.startLocation

        // The stored bookmark start is turned into a Locator and serialised, since the navigator
        // jumps by locator JSON.
        navigator?.goToLocationWithLocatorJSON(gson.toJson(locator.toLocator()), BookmarkJumpCallback)
    }

    override fun onBookmarkDelete(singleBookmark: BookSingleBookmark) {
        viewModel.deleteBookmark(singleBookmark)
    }

    override fun onHighlightClicked(singleHighlight: BookSingleHighlight) {
        val locator = singleHighlight.start

        navigator?.goToLocationWithLocatorJSON(gson.toJson(locator.toLocator()), HighlightJumpCallback)
    }

    override fun onHighlightDeleted(singleHighlight: BookSingleHighlight) {
        // Removed from the navigator by id first, then from the view model's stored highlights.
        navigator?.removeHighlight(singleHighlight.id)
        viewModel.deleteHighlight(singleHighlight)
    }

    override fun onFontSelected(font: String) {
        navigator?.setViewSettings(ViewSettings(null, null, null, null, font, null, null, null, null, null, null, null, null, null))
        ServiceLocator.getInstance().userSettings.booksFontFamily = font
    }

    /**
     * Requests under /ThirdParty/ on assets.flowpub.io are served by a ThirdPartyAssetsHandler
     * reading the ThirdParty folder; the passed factory is changed in place and returned.
     */
    private fun configurePathHandlers(webViewFactory: WebView.Factory): WebView.Factory {
        val handlers = HashMap<String, ThirdPartyAssetsHandler>()
        handlers["/ThirdParty/"] =
            ThirdPartyAssetsHandler("ThirdParty", requireActivity())

        webViewFactory.setHandlersForDomain("assets.flowpub.io", handlers)
        return webViewFactory
    }

    /**
     * Shown chrome means toolbar and bottom bar visible with the fullscreen container and
     * fullscreen bookmark gone, and hidden chrome is the reverse. The buy buttons appear only when
     * the chrome is shown and the content is a sample.
     */
    fun toggleToolbar(isVisible: Boolean) {
        bottomFullscreenContainer?.visibility = if (isVisible) View.GONE else View.VISIBLE
        fullscreenBookmarkImageView?.visibility = if (isVisible) View.GONE else View.VISIBLE
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        toolbar?.visibility = visibility
        bottomContainer?.visibility = visibility

        val buttonsVisibility = if (isVisible && isSampleContent) View.VISIBLE else View.GONE
        buttonTopContainer?.visibility = buttonsVisibility
        getBookButton?.visibility = buttonsVisibility
    }

    /**
     * Flips the current state; a null toolbar reads as not GONE, so this then hides the chrome.
     */
    fun toggleToolbar() = toggleToolbar(toolbar?.visibility == View.GONE)

    /**
     * By default this also clears the navigator's selection and removes its selection-changing
     * handlers after dismissing the popup.
     */
    fun removeHighlightPopup(clearSelection: Boolean = true, removeSelectionHandler: Boolean = true) {
        highlightPopup?.dismiss()
        highlightPopup = null
        if (clearSelection) {
            navigator?.clearSelection()
        }

        if (removeSelectionHandler)
            navigator?.removeSelectionChangingHandlers()
    }

    fun showHighlightPopup(bookHighlightContent: BookHighlightPopup.BookHighlightContent, rect: List<Rect>) {
        toggleToolbar(false)
        // The selection is kept because the new popup acts on it; the previous popup is dismissed
        // and selection-changing handlers are removed.
        removeHighlightPopup(false)

        highlightPopup = BookHighlightPopup(
            ContextThemeWrapper(activity, R.style.Theme_Dravino),
            bookHighlightContent,
            object : BookHighlightPopup.Listener {
                override fun performAction(action: BookHighlightPopup.BookHighlightAction) {
                    when (action) {
                        is BookHighlightPopup.BookHighlightAction.Add -> {
                            viewModel.addOrUpdateHighlight(action.bookSingleHighlight)
                            addHighlightToNavigator(action.bookSingleHighlight)
                        }
                        is BookHighlightPopup.BookHighlightAction.Update -> {
                            viewModel.addOrUpdateHighlight(action.bookSingleHighlight)
                            updateHighlightOnNavigator(action.bookSingleHighlight)
                        }

                        is BookHighlightPopup.BookHighlightAction.Remove -> {
                            onHighlightDeleted(action.bookSingleHighlight)
                            highlightPopup?.dismiss()
                        }
                    }
                }

                override fun onSearchClicked(text: String) {
                    navigator?.clearSelection()
                    showSearchPopup(searchImageView, text)
                }
            }
        )

        highlightPopup?.apply {
            // Made non-focusable before it is shown at the given rectangles over the web view.
            isFocusable = false
        }?.also {
            it.showAtLocation(navigator?.webView, rect)
        }
    }

    fun showEditHighlightPopup(selectedHighlightInfo: SelectedHighlightInfo) {
        // Only the first selected highlight is edited, and only if a stored highlight has its id;
        // otherwise no popup opens.
        val highlight = selectedHighlightInfo.highlights.firstOrNull()
        if (highlight != null) {
            viewModel.bookContent.highlights.highlights.find { it.id == highlight.id }?.run {
                BookHighlightPopup.BookHighlightContent(
                    id,
                    text,
                    start.toLocator(),
                    end.toLocator(),
                    HighlightColor(color)
                )
            }?.also {
                showHighlightPopup(it, highlight.rects)
            }
        }
    }

    private fun updateHighlightOnNavigator(singleHighlight: BookSingleHighlight) {
        navigator?.let {
            it.updateHighlight(singleHighlight.id, singleHighlight.color)
            it.clearSelection()
        }
    }

    private fun showSearchPopup(button: View?, content: Resource<BookSearchResult>?) {
        // Prefills the search field with the previous query only when the last result is Loaded;
        // any other state starts empty.
        showSearchPopup(button, (if (content is Resource.Loaded) content.data.query else ""))
    }

    private fun showSearchPopup(button: View?, initialQuery: String = "") {
        // Nothing opens without an anchor, for example once searchImageView has been nulled.
        button ?: return

        val context = ContextThemeWrapper(view?.context, R.style.Theme_Dravino_Base_DayNight)
        BookSearchPopup(context, bookReaderLocationCalculator).apply {
            animationStyle = R.style.DropdownPopupAnimation
        }.also {
            it.bind(viewLifecycleOwner, publication, initialQuery, latestSearchScrollOffset, object : BookSearchPopup.Listener {
                override fun onPopupClosed(verticalScrollOffset: Int, clearHighlightsByDismiss: Boolean) {
                    hidePopupBackground()

                    latestSearchScrollOffset = verticalScrollOffset
                    // Dismissing with clearing removes the search highlights and resets the result
                    // to Uninitialized, so the next open starts with an empty query.
                    if (clearHighlightsByDismiss) {
                        navigator?.removeHighlights(viewModel.searchHighlightsId)
                        viewModel.searchResultLiveData.value = Resource.Uninitialized()
                    }
                }

                override fun onBookSearchQueryChanged(query: String) {
                    viewModel.bookSearch(query, publication)
                }

                override fun onBookEntityClicked(bookSearchEntity: BookSearchEntity, searchResult: BookSearchResult) {
                    navigator?.removeHighlights(viewModel.searchHighlightsId)

                    // The hit's absolute position is its link's start plus the offset inside it.
                    // For example, 200 + 15 = 215 is resolved to a locator and jumped to.
                    val locator = publication?.resolveAbsolutePosition(bookSearchEntity.bookLinkStartPosition + bookSearchEntity.searchQueryRelativePosition)
                    locator?.also { loc ->
                        navigator?.goToLocationWithLocatorJSON(gson.toJson(loc), SearchResultJumpCallback)
                    }
                }

                override val searchResult: MutableLiveData<Resource<BookSearchResult>>
                    get() = viewModel.searchResultLiveData
            })

            it.showAsDropDown(button)

            showPopupBackground()
        }
    }

    /**
     * Draws a stored highlight from its saved start and end; the navigator selection is cleared
     * afterwards.
     */
    private fun addHighlightToNavigator(singleHighlight: BookSingleHighlight) {
        addHighlightToNavigator(singleHighlight.id, singleHighlight.start.toLocator(), singleHighlight.end.toLocator(), singleHighlight.color)
    }

    private fun addHighlightToNavigator(id: String, startLocator: Locator, endLocator: Locator, color: String) {
        navigator?.let {
            it.addHighlight(id, startLocator, endLocator, color)
            it.clearSelection()
        }
    }

    /**
     * The highlight spans the query inside the hit's resource. For example, a relative position of
     * 15 with the query "river" covers 15 to 20. For an opaque colour, toHexString gives eight
     * digits AARRGGBB and substring(2) drops the alpha pair, leaving #RRGGBB.
     */
    private fun addHighlightToNavigator(query: String, searchEntity: BookSearchEntity) {
        val id = searchEntity.id
        val href = searchEntity.href
        val start = Locator(href, locations = Location(position = searchEntity.searchQueryRelativePosition))
        val end = Locator(href, locations = Location(position = searchEntity.searchQueryRelativePosition + query.length))
        addHighlightToNavigator(id, start, end, "#${Integer.toHexString(requireActivity().getColor(R.color.highlight_link)).substring(2)}")
    }

    private fun showFontPopup(button: View, goingBack: Boolean = false) {
        // Any open font popup is dismissed first, so at most one is tracked in fontPopup; the new
        // one starts with the saved reading mode, spread, alignment and spacing selected.
        removeFontPopup()
        val context = ContextThemeWrapper(view?.context, R.style.Theme_Dravino)
        fontPopup = BookFontPopup(context, this).apply {
            setReadingModeSelected(ServiceLocator.getInstance().userSettings.booksReadingMode)
            setSpreadModeSelected(ServiceLocator.getInstance().userSettings.booksSpreadMode)
            setTextAlignmentSelected(ServiceLocator.getInstance().userSettings.booksTextAlignment)
            setTextSpacingSelected(ServiceLocator.getInstance().userSettings.booksLineHeight)
            animationStyle = if (goingBack) R.style.DropupReopenPopupAnimation else R.style.DropupPopupAnimation
        }

        fontPopup?.showAsDropDown(button)
    }

    private fun removeFontPopup() {
        fontPopup?.dismiss()
        fontPopup = null
    }

    /**
     * The popup gets a snapshot of the current position, the table of contents, bookmarks,
     * highlights and publication size, taken when it opens; a missing publication counts as size 0
     * with no positions.
     */
    private fun showTocPopup(button: View) {
        val context = ContextThemeWrapper(view?.context, R.style.Theme_Dravino_Base_DayNight)
        BookContentPopup(
            context,
            BookContentPopup.BookContent(
                book, viewModel.currentReadingPosition, viewModel.toc, publication?.tocPositionList ?: emptyList(),
                viewModel.bookContent.bookmarks, viewModel.bookContent.highlights,
                publication?.size() ?: 0
            ),
            this,
            bookReaderLocationCalculator,
            publication?.size() ?: 0
        ).apply {
            animationStyle = R.style.DropdownPopupAnimation
        }.also {
            it.showAsDropDown(button)
        }
    }

    override fun onPopupClosed() {
        viewModel.onPopupsClosed()
    }

    private fun onBookmarkClicked() {
        // The location is fetched asynchronously and the bookmark toggles only on success. The
        // seek bar's current position is resolved to a locator and passed alongside it.
        navigator?.getLocation { location, error ->
            if (location != null && error == null) {
                viewModel.onTapBookmark(location, seekBar?.let { publication?.resolveAbsolutePosition(it.progress) })
            }
        }
    }

    private fun showPopupBackground() {
        togglePopupBackground(true)
    }

    private fun hidePopupBackground() {
        togglePopupBackground(false)
    }

    private fun trackOpenPopup() {
        viewModel.onPopupsOpened()
    }

    private fun togglePopupBackground(show: Boolean) {
        popupBackground?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the two positions. The message
     * receives the local and remote pages, the device name, date and time, and the remote page
     * once more.
     */
    private fun showBookReadingPositionDialog(
        local: Int,
        remote: Int,
        date: String,
        time: String,
        deviceName: String,
        onYesClicked: () -> Unit,
        onNoClicked: () -> Unit
    ) {
        val title = getString(R.string.book_reader_reading_position_title)
        val message = getString(R.string.book_reader_reading_position_message, local.toString(), remote.toString(), deviceName, date, time, remote)

        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.btn_yes)) { dialog, _ ->
                onYesClicked()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.btn_no)) { dialog, _ ->
                onNoClicked()
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Confirming tears down the server, listeners and navigator, then returns to the book details
     * through finishWithOpeningBookDetails.
     */
    private fun showPurchasePopup() {
        BookPurchasePopup.show(requireView(), BookPurchasePopup.Content.Reader, object : BookPurchasePopup.Listener {
            override fun onOkClicked() {
                webserver?.stop()
                removeNavigatorListeners()
                navigator?.destroy()
                navigator = null
                publication = null
                finishWithOpeningBookDetails()
            }
        })
    }

    companion object {
        private const val TAG = "Book"
        private const val DELAY_TOOLBAR_INITIAL_HIDE = 3000L

        /**
         * The given bundle becomes the fragment arguments read by the lazy book and isSample
         * fields.
         */
        fun newInstance(args: Bundle): BookReaderFragment {
            val fragment = BookReaderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
