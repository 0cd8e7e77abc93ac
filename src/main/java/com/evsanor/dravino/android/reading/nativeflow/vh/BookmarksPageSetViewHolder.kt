/*
 * Binds one bookmarked page set row in the reading flow. It takes the newspaper title, masthead
 * and text direction from the newspaper catalog, or fetches them over the network when the catalog
 * lacks them. It then hands them to the private bind, which draws the pages, masthead, page count,
 * date and click handlers. The service stored by bind is used later by the context menu. Fetches
 * still pending sit in the shared CompositeDisposable, and clean() clears them.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonElement
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.core.net.PageSetService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView
import com.evsanor.dravino.android.util.isDarkMode
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.download.pdf.PdfDocumentController as PdfController

class BookmarksPageSetViewHolder private constructor(itemView: View) :
    FlowItemViewHolder<PageSetBlock>(itemView) {

    companion object {
        fun create(parent: ViewGroup?): BookmarksPageSetViewHolder {
            val itemView = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false)
            return BookmarksPageSetViewHolder(itemView)
        }

        /**
         * ClickDispatcher's action 12 (page set first, listener second): opens the set's first
         * page, as a tap on a bound row does.
         */
        @JvmStatic
        fun onPageSetClick(pageSet: BookmarkedPageSet, listener: FlowListener, view: View) {
            // A bad issueDate makes parse throw. The exception goes to Timber.e and nothing
            // opens, instead of crashing the click.
            try {
                // An empty pages list throws here too and ends in the same Timber.e catch, so
                // nothing opens.
                val bookmarkedPage = pageSet.pages[0]
                val pageInfo = NewspaperInfo().apply {
                    cid = bookmarkedPage.cid
                    // The issue date is parsed with the shared request format of BookmarkedPage,
                    // so it must match that format exactly.
                    date = BookmarkedPage.sRequestFormat.parse(bookmarkedPage.issueDate)
                    pageNumber = bookmarkedPage.pageNumber
                }
                listener.openNewspaper(pageInfo, true)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * This is set on every bind and read only when the context menu is tapped, so the PageSet
     * passed to the menu carries the service of the most recent bind.
     */
    private var service: Service? = null

    private val status = itemView.findViewById(R.id.status) as TextView
    private val pagesAmount = itemView.findViewById(R.id.tv_pages_amount) as TextView
    private val date = itemView.findViewById(R.id.tv_date) as TextView
    private val pages = itemView.findViewById(R.id.pages_frame) as PageSetView
    private val contextMenu: View = itemView.findViewById(R.id.image_contextMenu)

    /**
     * This holds the network observers started by bind, so that clean() can drop them when the row
     * is recycled.
     */
    private val subscription = CompositeDisposable()

    override fun bind(
            service: Service,
            model: PageSetBlock,
            listener: FlowListener,
            pdfController: PdfController?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: FlowMode
    ) {
        this.service = service

        val bookmarkedPageSet = model.pageSet
        val newspaper = ServiceLocator.getInstance().newspaperProvider.getNewspaper(bookmarkedPageSet.cid)
        // There are two paths. A catalog newspaper with a masthead binds at once. Any other case,
        // including a catalog newspaper without a masthead, chains two requests: the page set JSON
        // gives the "issue" id, and that id is used to fetch the issue info.
        when {
            newspaper != null && newspaper.mastHead != null -> {
                val height = status.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
                val url = Newspaper.buildMastheadUrl(newspaper, height, status.context.isDarkMode)
                bind(bookmarkedPageSet, newspaper.title, url, newspaper.isRightToLeft, listener, articlePreviewLayoutManager)
            }
            else -> {
                // Newspaper is not in the catalog: take title and masthead from the issue info of the page set
                val issueInfo = PageSetService.getPageSet(service, bookmarkedPageSet.pageSetId)
                        .flatMap { jsonElement: JsonElement ->
                            IssueService.getIssueInfo(service, jsonElement.asJsonObject["issue"].asString)
                        }
                .observeOn(AndroidSchedulers.mainThread())
                // Both callbacks touch views, which is why observeOn(mainThread) comes first.
                // Either way the row ends in the private bind, so it is never left half drawn.
                val observer = ConsumerSingleObserver({ issueObject: JsonElement ->
                    val newspaperObject = issueObject.asJsonObject["Newspaper"].asJsonObject
                    val isRightToLeft = newspaperObject["IsRightToLeft"].asBoolean
                    val title = newspaperObject["Name"].asString
                    val mastheadUrlSize = status.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)

                    val mastheadUrl = when {
                        status.context.isDarkMode -> Newspaper.buildWhiteMastheadUrl(newspaperObject, mastheadUrlSize)
                        else -> Newspaper.buildColorMastheadUrl(newspaperObject, mastheadUrlSize)
                    }

                    bind(bookmarkedPageSet, title, mastheadUrl, isRightToLeft, listener, articlePreviewLayoutManager)
                }, { throwable: Throwable ->
                    Timber.e(throwable)
                    // On failure the row is still drawn, with no title or masthead and in
                    // left-to-right order.
                    bind(bookmarkedPageSet, null, null, false, listener, articlePreviewLayoutManager)
                })
                issueInfo.subscribe(observer)
                // Because it is registered here, clean() disposes the observer, so a late response
                // cannot rebind a row that has already been cleared or reused.
                subscription.add(observer)
            }
        }
    }

    private fun bind(
            pageSet: BookmarkedPageSet,
            title: String?,
            mastheadUrl: String?,
            isRightToLeft: Boolean,
            listener: FlowListener,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager
    ) {
        pages.setOuterPaddingNeeded(false)
        // Outer padding is turned off before build, so the page views lay out without it.
        pages.build(pageSet.pages, pageSet.maxPageHeight, isRightToLeft, false, listener, articlePreviewLayoutManager)
        ArticleViewHelper.bindSourceImage(title, mastheadUrl, status)
        // A count of exactly 1 picks the singular template, and every other count, 0 included,
        // picks the plural one. For example, 3 pages gives the plural template formatted with 3.
        val template  = when(pageSet.pages.size) {
            1 -> pagesAmount.context.getString(R.string.article_flow_bookmarks_page_set_page_amount)
            else -> pagesAmount.context.getString(R.string.article_flow_bookmarks_page_set_pages_amount)
        }
        pagesAmount.text = String.format(template, pageSet.pages.size)

        // Despite its name, this when yields a background resource. Padding is set as a side
        // effect. More than one page gets right and bottom padding from getDimensionSize(2) plus
        // the multiple page background, and a single page gets none.
        val padding = when {
            pageSet.pages.size > 1 -> {
                pages.setPadding(0, 0, GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2))
                R.drawable.bookmarks_multiple_page_set_background
            }
            else -> {
                pages.setPadding(0, 0, 0, 0)
                android.R.color.transparent
            }
        }

        pages.setBackgroundResource(padding)
        // The shown date comes from the first page only.
        date.text = pageSet.pages[0].displayDate

        // A tap on the row goes through the same companion function as ClickDispatcher, so both
        // open the first page.
        itemView.setOnClickListener { onPageSetClick(pageSet, listener, it) }

        contextMenu.setOnClickListener {
            listener.showContextMenu(PageSet(pageSet, service), contextMenu)
        }
    }

    /**
     * clear() is used instead of dispose(), so the same CompositeDisposable can accept observers
     * again on the next bind.
     */
    override fun clean() {
        pages.clean()
        subscription.clear()
    }
}
