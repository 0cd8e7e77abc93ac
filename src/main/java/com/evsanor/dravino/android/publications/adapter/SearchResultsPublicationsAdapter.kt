/*
 * Shows paged publication search results in a RecyclerView as a sorting row, publication
 * thumbnails and, while more pages may exist, one trailing loading cell. The submitted list holds
 * only real items. getItemCount adds the loading row, getItemOrNull maps its position to null, and
 * getItemViewType turns that null into the loading type. Binding a row near the end asks the view
 * model for the next page. The owner then reports the result through setHasNextPage, which keeps
 * the extra row and the RecyclerView notifications in step. Every thumbnail view model registers
 * its work in the caller's shared CompositeDisposable.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

class SearchResultsPublicationsAdapter(
    private val thumbnailSize: Point,
    private val isLinearLayout: Boolean,
    private val subscription: CompositeDisposable,
    private val viewModel: SearchViewModel,
    private val pageSize: Int = viewModel.getPublicationsSearchPageSize()
) : ListAdapter<HubItemView<*>, SearchResultsPublicationsItemViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * Rows count as the same entry when equalsByIds matches them, and they are redrawn only
         * when full equality fails.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<HubItemView<*>> =
            object : DiffUtil.ItemCallback<HubItemView<*>>() {
                override fun areItemsTheSame(
                    oldItem: HubItemView<*>,
                    newItem: HubItemView<*>
                ): Boolean {
                    return oldItem.equalsByIds(newItem)
                }

                override fun areContentsTheSame(
                    oldItem: HubItemView<*>,
                    newItem: HubItemView<*>
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    /**
     * Starts true, so the first non-empty list already gets the loading row before any page result
     * is reported.
     */
    private var hasNextPage = true

    override fun onBindViewHolder(holder: SearchResultsPublicationsItemViewHolder, position: Int) {
        // The loading position yields null here and falls into the empty branch, so it binds
        // nothing. For a publication entry, only its first item's newspaper is shown.
        when (val item = getItemOrNull(position)) {
            is HubItemView.Sorting -> {
                holder.bindSorting(viewModel)
            }
            is HubItemView.Publication -> {
                (holder.itemView as ThumbnailView).bind(createPublicationVM(item.firstItem().newspaper))
            }
            else -> {}
        }

        //load more
        if (position > itemCount - pageSize / 2 && hasNextPage) {
            // Fires once the bound position passes half a page from the end, and only while a next
            // page is expected. itemCount includes the loading row. Example: with 20 items,
            // pageSize 20 and a page pending, itemCount is 21 and the threshold is 11, so binding
            // position 12 or later calls this.
            viewModel.loadMorePublications()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchResultsPublicationsItemViewHolder {
        // Only the three types that getItemViewType can return are accepted, and any other value
        // throws. The publication view is built in code. The other rows are inflated unattached,
        // because RecyclerView attaches the holder itself.
        val holder = when (viewType) {
            // publication
            4 -> {
                val article = createPublicationView(parent.context)
                SearchResultsPublicationsItemViewHolder(article)
            }

            // sorting
            25 -> {
                val view = parent.getLayoutInflater().inflate(
                    R.layout.sorting_item,
                    parent,
                    false
                )
                SearchResultsPublicationsItemViewHolder(view)
            }

            // loading
            16 -> {
                val view = parent.getLayoutInflater().inflate(
                    R.layout.pr_loading_cell,
                    parent,
                    false
                )
                SearchResultsPublicationsItemViewHolder(view)
            }

            else -> throw IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType $viewType")
        }
        return holder
    }

    override fun onViewRecycled(holder: SearchResultsPublicationsItemViewHolder) {
        super.onViewRecycled(holder)
        // Thumbnail rows are cleared on recycle. The sorting row, for which the holder returns
        // true, is left as it is.
        if (holder.onViewRecycled().not()) {
            (holder.itemView as? ThumbnailView)?.clear()
        }
    }

    private fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM {
        // The anonymous subclass keeps the normal click handling and then records a search
        // publication click in analytics.
        return object : PublicationNewspaperVM(
            newspaper,
            subscription,
            viewModel.baseUrl,
            thumbnailSize.x,
            thumbnailSize.y
        ) {
            override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
                super.handleClick(context, view, allowDirectOpen)
                ServiceLocator.getInstance().analyticsTracker.PR_Search_Publication_Click(false)
            }
        }
    }

    private fun createPublicationView(context: Context): View {
        return ThumbnailView(context, null).apply {
            // Height fills the parent only in linear layout; otherwise both dimensions wrap the
            // thumbnail.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun getItemOrNull(position: Int): HubItemView<*>? {
        // super.getItemCount counts only submitted items, so the position equal to that count, the
        // loading row, gives null.
        return if (position < super.getItemCount()) getItem(position) else null
    }

    override fun getItemCount(): Int {
        // Example: 10 items with a next page pending give 11. An empty list stays at 0, so a lone
        // loading cell is never shown.
        var superItemCount = super.getItemCount()
        if (superItemCount > 0) {
            superItemCount += if (hasNextPage) 1 else 0
        }
        return superItemCount
    }

    // positions past the loaded items show the loading cell
    override fun getItemViewType(position: Int): Int {
        return getItemOrNull(position)?.type ?: 16
    }

    fun setHasNextPage(newValue: Boolean) {
        val hadNextPage = hasNextPage
        hasNextPage = newValue
        // Notifies only on a real change and only when items exist, matching when getItemCount
        // adds the row. super.getItemCount() is the loading row's position. Example: with 20
        // items, going from true to false removes position 20.
        if (hadNextPage != newValue && super.getItemCount() > 0) {
            if (hadNextPage) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        }
    }
}
