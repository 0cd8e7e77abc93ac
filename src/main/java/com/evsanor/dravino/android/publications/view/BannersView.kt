/*
 * Shows banner hub items in a horizontal RecyclerView and relays every BannerAdapter callback to
 * its own Listener. init sets layout, padding and spacing once from dimension resources. bind
 * builds a new adapter for each banner list and wires its callbacks to this view's listener.
 */
package com.evsanor.dravino.android.publications.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BannerAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

@SuppressLint("ViewConstructor")
class BannersView(context: Context, attrs: AttributeSet?) :
        RecyclerView(context, attrs) {

    /**
     * Looked up each time a banner callback fires, not at bind, so it can be set or replaced after
     * bind; while it is null, banner events are dropped.
     */
    var listener: Listener? = null

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources
                .getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources
                .getDimensionPixelOffset(R.dimen.publications_promo_banner_cell_spacing)
        val topSpacing = resources
                .getDimensionPixelOffset(R.dimen.publications_promo_banner_top_spacing)

        // Top and bottom padding are equal. With clipToPadding off, items scroll into the side
        // padding instead of being cut off at its edge.
        setPadding(edgePadding, topSpacing, edgePadding, topSpacing)
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(cellSpacing))
    }

    fun bind(banners: List<HubItem>) {
        // Each call replaces the adapter with a new one for the given banners.
        adapter = BannerAdapter(banners).apply {
            this.listener = object : BannerAdapter.Listener {
                override fun onBookBannerClicked() {
                    this@BannersView.listener?.onBookBannerClicked()
                }

                // The adapter's onBrazeBannerClick is forwarded as onBrazeBannerClicked, with id
                // and url passed on unchanged.
                override fun onBrazeBannerClick(
                    id: String,
                    url: String
                ) {
                    this@BannersView.listener?.onBrazeBannerClicked(id, url)
                }


                override fun onActionBannerClosed() {
                    this@BannersView.listener?.onActionBannerClosed()
                }

                override fun onGiftBannerClosed() {
                    this@BannersView.listener?.onGiftBannerClosed()
                }
            }
        }
    }

    interface Listener {

        fun onBookBannerClicked()

        fun onBrazeBannerClicked(id: String, url: String)

        /**
         * Empty default bodies make the two close callbacks optional for implementers, unlike the
         * two click callbacks.
         */
        fun onActionBannerClosed() {

        }

        fun onGiftBannerClosed() {

        }
    }
}
