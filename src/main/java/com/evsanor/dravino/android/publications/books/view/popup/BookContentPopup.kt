/*
 * Shows a book's table of contents, bookmarks and highlights as tabs in a popup window and passes
 * the reader's choices to a Listener. The init block inflates the layout, fits the window to the
 * usable screen and calls bind. bind turns the BookContent snapshot into three pager items, hands
 * them to BookContentPagerAdapter and links the tab labels to the pager. Opening a link, bookmark
 * or highlight forwards it and closes the popup, while deletions leave it open. dismiss sends
 * onPopupClosed and then drops the listener.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.adapter.BookContentPagerAdapter
import com.evsanor.dravino.android.publications.books.adapter.BookContentPagerAdapter.BookContentItem.Bookmarks
import com.evsanor.dravino.android.publications.books.adapter.BookContentPagerAdapter.BookContentItem.Highlights
import com.evsanor.dravino.android.publications.books.adapter.BookContentPagerAdapter.BookContentItem.TableOfContent
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.view.utils.applySingleLineEllipsizedLabels
import io.flowpub.androidsdk.publication.Locator
import com.google.android.material.tabs.TabLayoutMediator as CollectionHolder

class BookContentPopup(
    context: Context,
    private val bookContent: BookContent,
    private var listener: Listener?,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator,
    private val publicationSize: Int
) : PopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.book_content_popup, null)
        val size = GlobalConfiguration.getAppUsableScreenSize(context)
        val width = context.resources.getDimension(R.dimen.book_reader_content_popup_width).toInt()
        // The configured size is capped at the usable screen size, so a 600px width dimension on a
        // 480px-wide screen gives a 480px window; height is capped the same way.
        setWidth(if (width <= size.x) width else size.x)
        val height = context.resources.getDimension(R.dimen.book_reader_content_popup_height).toInt()
        setHeight(if (height <= size.y) height else size.y)
        // A focusable popup with a non-null background drawable takes key input and closes on back
        // presses and outside touches, which all go through the overridden dismiss.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bind(contentView)
    }

    private fun bind(view: View) {
        // The layout may hold either a Toolbar, which gets a close button plus title and author,
        // or a plain TextView, which gets only the title; any other view type gets no text.
        val toolbarOrTitle = view.findViewById<View>(R.id.book_content_toolbar)
        if (toolbarOrTitle is Toolbar) {
            toolbarOrTitle.setNavigationOnClickListener { dismiss() }
            toolbarOrTitle.findViewById<TextView>(R.id.book_content_toolbar_title_text_view).text = bookContent.book.title
            toolbarOrTitle.findViewById<TextView>(R.id.book_content_toolbar_subtitle_text_view).text = bookContent.book.authorName
        } else if (toolbarOrTitle is TextView) {
            toolbarOrTitle.text = bookContent.book.title
        }
        // Opening a link, bookmark or highlight also dismisses the popup, while deleting a
        // bookmark or highlight keeps it open so the lists can still be edited.
        val adapterListener = object : BookContentPagerAdapter.Listener {
            override fun onBookLinkClicked(bookLink: BookLink) {
                listener?.onTapTocItem(bookLink)
                dismiss()
            }

            override fun onBookmarkClicked(singleBookmark: BookSingleBookmark) {
                listener?.onBookmarkClicked(singleBookmark)
                dismiss()
            }

            override fun onBookmarkDeleted(singleBookmark: BookSingleBookmark) {
                listener?.onBookmarkDelete(singleBookmark)
            }

            override fun onHighlightClicked(singleHighlight: BookSingleHighlight) {
                listener?.onHighlightClicked(singleHighlight)
                dismiss()
            }

            override fun onHighlightDeleted(singleHighlight: BookSingleHighlight) {
                listener?.onHighlightDeleted(singleHighlight)
            }

        }
        val tabLayout = view.findViewById<TabLayout>(R.id.book_content_tab_layout)
        val viewPager = view.findViewById<ViewPager2>(R.id.book_content_view_pager)

        val items = bookContent.buildBookContentItemList()
        val adapter = BookContentPagerAdapter(
            items,
            adapterListener,
            bookReaderLocationCalculator,
            publicationSize
        )

        // With the limit set to the item count (three), every page stays built, so switching tabs
        // does not recreate the lists.
        viewPager.offscreenPageLimit = items.size
        viewPager.adapter = adapter

        // The tab label is a string resource the adapter returns for each position; attach runs
        // after the adapter is set because the tabs are created from the adapter's pages.
        CollectionHolder(tabLayout, viewPager) { tab, position ->
            val adapt = viewPager.adapter as BookContentPagerAdapter
            tab.text = view.context.getString(adapt.getPageTitle(position))
        }.attach()

        tabLayout.applySingleLineEllipsizedLabels()
    }

    /**
     * Clearing the listener after the callback means a second dismiss call does not send
     * onPopupClosed again, and the popup stops holding the listener.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onPopupClosed()
        listener = null
    }

    /**
     * The anchor is only used for its window, not as a drop-down position: tablets pin the popup
     * to the top-end corner and other devices center it, each shifted by the configured offsets.
     */
    override fun showAsDropDown(anchor: View) {
        val gravity = if (GlobalConfiguration.isTablet()) Gravity.END or Gravity.TOP else Gravity.CENTER
        showAtLocation(
            anchor,
            gravity,
            contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_content_popup_offset_x),
            contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_content_popup_offset_y)
        )
    }

    interface Listener {
        fun onTapTocItem(item: BookLink)
        fun onBookmarkClicked(singleBookmark: BookSingleBookmark)
        fun onHighlightClicked(singleHighlight: BookSingleHighlight)
        fun onBookmarkDelete(singleBookmark: BookSingleBookmark)
        fun onHighlightDeleted(singleHighlight: BookSingleHighlight)
        fun onPopupClosed()
    }

    /**
     * publicationSize here goes only to the bookmarks page; the adapter gets the popup's own
     * publicationSize constructor argument instead.
     */
    data class BookContent(
        val book: Book,
        val currentLocation: Locator?,
        val bookLinks: List<BookLink>,
        val bookLinksPositions: List<Locator>,
        val bookmarks: BookBookmarks,
        val highlights: BookHighlights,
        val publicationSize: Int
    ) {
        /**
         * The list order fixes the tab positions: 0 for the table of contents, 1 for bookmarks and
         * 2 for highlights.
         */
        fun buildBookContentItemList(): List<BookContentPagerAdapter.BookContentItem> = listOf(
                TableOfContent(bookLinks, bookLinksPositions, currentLocation),
                Bookmarks(bookmarks, publicationSize),
                Highlights(highlights)
            )
    }

    companion object {
        /** TargetClickRouter's kind 14: the toolbar's close tap. */
        @JvmStatic
        fun dismissOnClick(popup: BookContentPopup, view: View) {
            // This goes through the overridden dismiss, so the listener still gets onPopupClosed
            // and is then released.
            popup.dismiss()
        }
    }
}
