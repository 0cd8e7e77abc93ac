/*
 * Shows a library issue as a scrolling text flow in a RecyclerView, with a toolbar that holds the
 * issue date, a page label, a masthead image, a listen button and a favourite toggle.
 * onViewCreated wires the views and subscribes to the newspaper lookup. It also builds a
 * FlowAdapter whose callback runs updatePage(null) to scroll to the stored current page, then
 * passes that page's first article to articleChanged. articleChanged records mLastPageNumber,
 * animates the page preview and refreshes the toolbar label. Favourite taps go through
 * onFavouriteClicked, and both Rx observers are kept in subscription.
 */
package com.evsanor.dravino.android.flow

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.events.PageViewEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Locale

class IssueTextFragment(val item: MyLibraryItem) : FlowFragment() {
    private val TAG = "IssueTextFragment"
    private lateinit var mToolbarToc: View
    private lateinit var mAnimatedPagePreview: AnimatedPagePreview
    private lateinit var mTitleCurrentPosition: TextView
    private lateinit var mToolsListen: ImageView
    private lateinit var mFavourites: ImageView
    private lateinit var mToolbarSpinnerMasthead: ImageView
    private var mIssueDateString: String? = null
    /**
     * Starts at -1, so the first article is never skipped as a repeat and always counts as a
     * forward move.
     */
    private var mLastPageNumber: Int = -1

    @JvmOverloads
    fun articleChanged(article: Article, animated: Boolean = true) {
        // Worked before the early return: with the last page 3, page 5 is forward and page 2 is
        // backward.
        val isForwardMove = article.page.number > mLastPageNumber
        // A second article on the same page changes nothing, so the preview animates only when the
        // page changes.
        if (mLastPageNumber == article.page.number) {
            return
        }
        mLastPageNumber = article.page.number
        mAnimatedPagePreview.animatePagePreview(article, "", isForwardMove, animated)
        updateToolbarCurrentPosition()
    }

    override var mode: FlowMode = FlowMode.SmartFlow

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)
        mAnimatedPagePreview = view.findViewById(R.id.page_preview)
        mAnimatedPagePreview.setPdfDocumentController(getPdfDocumentController())
        searchView.visibility = View.GONE
        menuNav.visibility = View.GONE
        toolbar.findViewById<View>(R.id.iconsWithSearch).visibility = View.GONE
        mToolsListen = view.findViewById<ImageView>(R.id.iv_tools_listen)
        mFavourites = view.findViewById<ImageView>(R.id.iv_toolbar_favourite)
        // The favourite icon appears only when the feature flag is on and the service manager
        // reports no offline services.
        if (ServiceLocator.getInstance().appConfiguration.features.isFavouriteEnabled && ServiceLocator.getInstance().serviceManager.getOfflineServices().isEmpty())
            mFavourites.visibility = View.VISIBLE
        else
            mFavourites.visibility = View.GONE
        mToolbarSpinnerMasthead = toolbar.findViewById<ImageView>(R.id.toolbar_spinner_masthead)
        mTitleCurrentPosition = toolbar.findViewById<TextView>(R.id.title_current_position)
        // Later methods read mMylibraryItem rather than item, so it must be set before the adapter
        // callback or the toolbar update can run.
        mMylibraryItem = item
        val hasSmartFlow = item.layout != null && item.layout.containsSmartInfo()
        val radioSupported = item.isRadioSupported
        // Listening needs both a layout with smart info and radio support; otherwise the button is
        // disabled and tinted grey_15 instead of white.
        val canListen = hasSmartFlow && radioSupported
        mToolsListen.isEnabled = canListen
        mToolsListen.drawable.setTint(requireContext().getColor(if (canListen) R.color.white else R.color.grey_15))
        // Success hands the Optional to processNewspaperResult; errors are only logged.
        val newspaperObserver = ConsumerSingleObserver(
                { newspaperOptional: Optional<Newspaper> -> processNewspaperResult(newspaperOptional) },
                { e: Throwable ->
                    val logger = Timber.Forest
                    logger.tag(TAG)
                    logger.e(e)
                })
        // observeOn moves the result to the main thread, because processNewspaperResult touches
        // mFavourites.
        ServiceLocator.getInstance().newspaperProvider
                .getNewspaperObs(item.cid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(newspaperObserver)
        subscription.add(newspaperObserver)
        val service = ServiceLocator.getInstance().serviceManager.getByNameOrDefault(item.serviceName)
        // The trailing lambda scrolls to the stored current page through updatePage(null), then
        // works out that block's page number so the preview and toolbar can follow it.
        adapter = FlowAdapter(IssueDataProvider(service, item.layout), listener,
                getPdfDocumentController(), getArticlePreviewLayoutManager(), mode, true) {
            val updatePage = updatePage(null)
            if (updatePage != -1) {
                val position = adapter?.getItemAtPosition(updatePage)
                // The page number depends on the block: ArticleViewBlock and ArticleCardView data
                // give the article's page mNumber, a SectionView gives its pageNumber, and
                // anything else gives -1.
                val pageNumber = if (position is ArticleViewBlock) {
                    (position.data as ArticleCardView).article.page.mNumber
                } else if (position?.data is SectionView) {
                    (position?.data as SectionView).pageNumber
                } else if (position?.data is ArticleCardView) {
                    (position?.data as ArticleCardView).article.page.mNumber
                } else {
                    -1
                }
                // Only the first article of that page is used, shown without animation; a missing
                // page or article list leaves the preview as it was.
                item.layout.getPage(pageNumber)?.mArticles?.get(0)?.let {
                    articleChanged(it, animated = false)
                }
            }
        }

        recyclerView?.adapter = adapter
        setTitle(item.title) {
            RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.Title))
        }

        mToolbarToc.visibility = View.VISIBLE
        mToolbarToc.setOnClickListener {
            RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.SetCurrentPage))
            RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.PageSlider, it))
        }
        mMylibraryItem?.let {
            // The masthead replaces the spinner only when its file exists; if decoding throws, the
            // spinner stays visible.
            if (it.whiteMastHeadFile.exists()) {
                try {
                    mToolbarSpinnerMasthead.setImageBitmap(BitmapFactory.decodeFile(it.whiteMastHeadFile.absolutePath))
                    mToolbarSpinnerMasthead.visibility = View.VISIBLE
                    spinner.visibility = View.GONE
                } catch (e: Throwable) {
                    mToolbarSpinnerMasthead.visibility = View.GONE
                    spinner.visibility = View.VISIBLE
                }
            }
            // This date string feeds updateToolbarCurrentPosition, which puts it in front of the
            // page label.
            mIssueDateString = it.getIssueDateString(view.resources
                    .getString(R.string.date_format_1), Locale.getDefault())
        }
    }

    /**
     * Returns the adapter index it scrolled to, or -1 when there is no adapter or no match. If an
     * article is given, it matches the first article block holding that exact instance, compared
     * by reference. If not, it matches the first section or article block whose page is at least
     * the current page. For example, with current page 5 and blocks [section p3, article p4,
     * section p6], it returns 2.
     */
    fun updatePage(article: Article?): Int {
        if (adapter == null) {
            return -1
        }
        // Without a stored page, the search starts from page 1, which matches the first section or
        // article block.
        val currentPageNumber = mMylibraryItem?.currentPageNumber ?: 1
        val itemCount = adapter?.itemCount ?: 0
        var position = -1
        // View type 1 holds a SectionView, view type 2 an ArticleCardView
        for (currentPageIndex in 0 until itemCount) {
            val type = adapter?.getItemViewType(currentPageIndex)
            if (article != null) {
                if (type != FlowBlock.TYPE_ARTICLE ||
                        (adapter?.getItemAtPosition(currentPageIndex)?.data as ArticleCardView).article !== article) {
                    continue
                }
            } else if (type == FlowBlock.TYPE_SECTION) {
                if ((adapter?.getItemAtPosition(currentPageIndex)?.data as SectionView).pageNumber < currentPageNumber) {
                    continue
                }
            } else {
                if (type != FlowBlock.TYPE_ARTICLE ||
                        (adapter?.getItemAtPosition(currentPageIndex)?.data as ArticleCardView).pageNumber < currentPageNumber) {
                    continue
                }
            }
            position = currentPageIndex
            break
        }
        if (position >= 0) {
            val layoutManager = recyclerView?.layoutManager
            // A LinearLayoutManager gets offset 0, so the match lines up with the top; other
            // managers just scroll it into view.
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(position, 0)
                return position
            }
            layoutManager?.scrollToPosition(position)
        }
        return position
    }

    fun updateToolbarCurrentPosition() {
        mMylibraryItem?.let {
            // The label is made visible even when the layout is missing; in that case it shows the
            // issue date alone.
            mTitleCurrentPosition.visibility = View.VISIBLE
            if (it.layout != null) {
                // mLastPageNumber, the page of the article just shown, is 1-based: page 1 reads
                // pages[0]. A value of 0 or one past the page count would throw.
                val page = it.layout.pages[mLastPageNumber - 1]
                // The label shows page.number and pagesCount, so mLastPageNumber 3 with 40 pages
                // fills R.string.title_page with that page's own number and 40.
                val position = String.format(getString(R.string.title_page), page.number, it.pagesCount)
                // Joins the date and the page label with a middle dot, for example "date · page
                // text".
                mTitleCurrentPosition.text = String.format("%1\$s \u00b7 %2\$s", mIssueDateString, position)
            } else mTitleCurrentPosition.text = mIssueDateString
        }
    }

    /**
     * An empty Optional leaves the icon and click listener untouched, so taps do nothing until a
     * newspaper arrives.
     */
    private fun processNewspaperResult(newspaperOptional: Optional<Newspaper>) {
        val newspaper = newspaperOptional.value
        if (newspaper != null) {
            mFavourites.setImageResource(if (newspaper.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            // The listener captures this newspaper instance, so each tap reads its current
            // isFavorite.
            mFavourites.setOnClickListener { onFavouriteClicked(this, newspaper, it) }
        }
    }


    companion object {
        /**
         * ArgumentClickRouter's kind 14: the favourite tap asks the server for the opposite flag;
         * the local flag and icon flip only once the server accepted it.
         */
        @JvmStatic
        fun onFavouriteClicked(fragment: IssueTextFragment, newspaper: Newspaper, view: View): Unit = with(fragment) {
            // Looks up the service by name with getByName, whereas the adapter's provider uses
            // getByNameOrDefault.
            val favoriteServiceConfig = ServiceLocator.getInstance().serviceManager.getByName(item.serviceName)
            val publicationFavoriteService = PublicationFavoriteService()
            // Flip the local state once the server accepted the change
            val favouriteObserver = CallbackCompletableObserver({ e: Throwable ->
                val logger = Timber.Forest
                logger.tag(TAG)
                logger.e(e)
            }, {
                // The flag changes only in the completion callback, so taps made while a request
                // is pending send the same requested value again.
                newspaper.setIsFavorite(!newspaper.isFavorite)
                mFavourites.setImageResource(if (newspaper.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            })
            // The request runs on the io scheduler and reports back on the main thread, where the
            // icon is updated.
            publicationFavoriteService.setFavorite(favoriteServiceConfig, newspaper,
                    !newspaper.isFavorite)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(favouriteObserver)
            // Added to the fragment's shared subscription, together with the newspaper observer.
            subscription.add(favouriteObserver)
        }
    }
}
