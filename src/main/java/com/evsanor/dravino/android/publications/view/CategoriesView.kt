/*
 * Shows category hub items in a horizontal RecyclerView and forwards category taps, together with
 * the filter CategoryAdapter supplies, to its own Listener. init applies padding and item spacing
 * from dimension resources once. bind reads the fixed frame size and builds a new CategoryAdapter
 * on every call.
 */
package com.evsanor.dravino.android.publications.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.CategoryAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

@SuppressLint("ViewConstructor")
class CategoriesView(context: Context, attrs: AttributeSet?) :
        RecyclerView(context, attrs) {

    /**
     * Looked up when a category is tapped, so it can be set after bind; while it is null, taps are
     * dropped.
     */
    var listener: Listener? = null

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources
                .getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources
                .getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

        val verticalEdgePadding = resources
                .getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)


        // Top padding only; the bottom edge gets none.
        setPadding(edgePadding, verticalEdgePadding, edgePadding, 0)
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(cellSpacing))

    }

    fun bind(categories: List<HubItem.Category>, imageUrl: String?) {
        // getDimension returns pixels as a float, and toInt truncates it, so 120.7 becomes 120.
        val frameWidth = context.resources.getDimension(R.dimen.category_frame_width).toInt()
        val frameHeight = context.resources.getDimension(R.dimen.category_frame_height).toInt()

        // imageUrl may be null and is handed to the adapter as thumbnailUrl unchanged.
        adapter = CategoryAdapter(
                data = categories,
                thumbnailUrl = imageUrl,
                itemWidth = frameWidth,
                itemHeight = frameHeight,
        ).apply {
            listener = object : CategoryAdapter.Listener {
                // A null filter is forwarded as null.
                override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                    this@CategoriesView.listener?.onCategoryClicked(category, filter)
                }
            }
        }
    }

    interface Listener {
        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)
    }
}
