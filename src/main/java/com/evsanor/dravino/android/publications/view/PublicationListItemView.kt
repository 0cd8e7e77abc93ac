/*
 * Shows one publication as a full-width list row built on ThumbnailView, binding its title,
 * optional date, smart layout icon and download progress from a ThumbnailViewVM. A click on the
 * row passes true to handleClick, and a click on the title or date passes false, so the view model
 * can tell the two apart.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM

open class PublicationListItemView(
    context: Context,
    attrs: AttributeSet?
) : ThumbnailView(context, attrs) {

    override fun applyAfterInflate() {
        super.applyAfterInflate()
        // Replaces the layout params after inflation, so the row fills the parent's width and
        // wraps its height.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(model: ThumbnailViewVM) {
        // Cleared first, since a reused view may still show the previous model.
        clear()
        bindThumbnail(model)
        bindRibbon(model)
        findViewById<TextView>(R.id.title).text = model.title
        // Library documents hide the date. Every other item shows it, formatted with this view's
        // context.
        if (model.newspaper is MyLibraryDocumentItem) {
            findViewById<TextView>(R.id.date).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.date).text = model.getDateFormatted(context)
        }
        findViewById<View>(R.id.smart_layout_icon).visibility =
            if (model.isSmartEnabled) View.VISIBLE else View.GONE
        findViewById<DownloadProgressView>(R.id.download_progress)
            .apply {
                visibility = View.VISIBLE
                bind(model.buildDownloadProgressVM())
            }

        // Listeners are set again on each bind, so they always capture the model currently bound.
        setOnClickListener { handleItemClick(model, this, it) }
        val secondaryClick = View.OnClickListener { handleSecondaryClick(model, this, it) }
        findViewById<TextView>(R.id.title).setOnClickListener(secondaryClick)
        findViewById<TextView>(R.id.date).setOnClickListener(secondaryClick)
    }

    private companion object {
        fun handleSecondaryClick(model: ThumbnailViewVM, itemView: PublicationListItemView, view: View) {
            model.handleClick(itemView.context, view, false)
        }

        fun handleItemClick(model: ThumbnailViewVM, itemView: PublicationListItemView, view: View) {
            model.handleClick(itemView.context, view, true)
        }
    }

    /**
     * Gives the base class the list-row layout instead of its own.
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.publication_list_item_view
}
