/*
 * Shows a fixed list of catalog categories as tiles with a title and a remote image. A tapped
 * category is reported to the current listener together with the adapter's optional filter. Tile
 * size and padding come from the constructor and are applied when each view holder is created, so
 * every tile gets the same values.
 */
package com.evsanor.dravino.android.publications.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem

class CategoryAdapter(
    val data: List<HubItem.Category>,
    val thumbnailUrl: String?,
    val filter: NewspaperFilter? = null,
    val itemWidth: Int = GlobalConfiguration.getDimensionSize(250),
    val itemHeight: Int = GlobalConfiguration.getDimensionSize(90),
    val itemPadding: Int = 0
) : RecyclerView.Adapter<CategoryAdapter.CategoryButtonsViewHolder>() {

    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryAdapter.CategoryButtonsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.local_store_menu_list_item_category, parent, false)
        // The same padding goes on all four sides; with the default of 0 there is none.
        view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
        return CategoryButtonsViewHolder(view, itemWidth, itemHeight)
    }

    override fun onBindViewHolder(holder: CategoryAdapter.CategoryButtonsViewHolder, position: Int) {
        val cat = data[position]
        holder.bind(cat.category)
    }

    override fun getItemCount(): Int = data.size

    interface Listener {
        fun onCategoryClicked(category: com.evsanor.dravino.android.core.catalog.Category, filter: NewspaperFilter?)
    }

    inner class CategoryButtonsViewHolder(itemView: View,
                                          itemWidth : Int,
                                          itemHeight: Int)
        : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.title)
        private var category: com.evsanor.dravino.android.core.catalog.Category? = null

        init {
            // Replaces the inflated layout params with the constructor's width and height.
            itemView.layoutParams = FrameLayout.LayoutParams(itemWidth, itemHeight)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        fun bind(cat: com.evsanor.dravino.android.core.catalog.Category) {
            category = cat
            title.text = cat.displayName

            if (!TextUtils.isEmpty(cat.id)) {
                // The image URL is the thumbnailUrl prefix followed by cat-, the id and .jpg. For
                // example, prefix T/ and id 7 give T/cat-7.jpg.
                Glide.with(image).load("${thumbnailUrl}cat-${cat.id}.jpg").into(image)
            } else {
                // Without an id, the pending load is cancelled and the image is emptied, so a
                // recycled tile does not keep the previous category's picture.
                Glide.with(image).clear(image)
                image.setImageDrawable(null)
            }

            // In e-ink mode the image view is hidden, although the load above is still started.
            if (ServiceLocator.getInstance().userSettings.isEinkMode) {
                image.toGone()
            }

            // The listener is read at tap time, so a listener set after binding still receives
            // taps. While none is set, taps do nothing.
            itemView.setOnClickListener { listener?.onCategoryClicked(cat, filter) }
        }
    }

    companion object {
        /** ArgumentClickRouter's kind 24: a category button's tap, with the adapter's filter. */
        @JvmStatic
        fun handleCategoryClick(adapter: CategoryAdapter, cat: com.evsanor.dravino.android.core.catalog.Category, view: View) {
            // The view argument is unused. This makes the same call as the tile's own click
            // handler.
            adapter.listener?.onCategoryClicked(cat, adapter.filter)
        }
    }
}
