/*
 * Turns a list of HubItemView entries into RecyclerView cells. getItemViewType hands each item's
 * own type code to createView, which builds a ThumbnailView, a loading cell or a co-branding
 * banner. onBindViewHolder then picks a view model by the item's subclass and binds it. The view
 * models built here share the adapter's CompositeDisposable. haveIssues, isLinkedService and the
 * constructor values are read whenever a model is made, which happens on each bind.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.view.PuzzleView
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.utils.extensions.dpToPixel
import com.evsanor.dravino.android.v2.thumbnail.view.FeaturedDocumentThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.applyViewOptions
import com.evsanor.dravino.android.v2.thumbnail.vm.FeaturedDocumentViewVM
import com.evsanor.dravino.android.v2.thumbnail.vm.PlaceholderViewVM
import com.evsanor.dravino.android.view.PRListAdapter
import io.reactivex.disposables.CompositeDisposable

/**
 * The nullable openBookHelper and booksRepository are handed only to book cells' view models, and
 * nothing here checks them for null.
 */
abstract class PublicationAdapter(
        val baseUrl: String,
        val pageSize: Point,
        val isLinearLayout: Boolean,
        val subscription: CompositeDisposable,
        val mode: NewspaperFilter.Mode,
        val openBookHelper: OpenBookHelper? = null,
        val booksRepository: BooksRepository? = null
) : PRListAdapter<HubItemView<*>, PublicationAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    /**
     * These are view type codes compared against HubItemView.type. createView must list every code
     * an item can carry, or it throws.
     */
    private object Holder {
        internal const val ELEMENT_PIGGY_POINT_VIEW = 26
        internal const val ELEMENT_LOADING_CELL_VIEW = 16
        internal const val ELEMENT_CO_BRANDING_VIEW = 27
        internal const val ELEMENT_PUZZLE_VIEW = 4
        internal const val ELEMENT_DOCUMENT_THUMBNAIL_VIEW = 21
        internal const val ELEMENT_DOCUMENT_THUMBNAIL_VIEW_GRID = 23
        internal const val ELEMENT_DOCUMENT_THUMBNAIL_PLACEHOLDER_VIEW = 22
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<HubItemView<*>> = object : DiffUtil.ItemCallback<HubItemView<*>>() {

            override fun areItemsTheSame(
                    oldItem: HubItemView<*>,
                    newItem: HubItemView<*>
            ): Boolean {
                // This decides identity, so DiffUtil treats an item with the same ids at a new
                // position as moved instead of removed and re-added.
                return oldItem.equalsByIds(newItem)
            }

            override fun areContentsTheSame(
                    oldItem: HubItemView<*>,
                    newItem: HubItemView<*>
            ): Boolean {
                // Only when this returns false for a matching pair is the row reported as changed
                // and rebound.
                return oldItem == newItem
            }
        }
    }

    /**
     * Both flags are read each time a newspaper view model is created, so a change reaches only
     * cells bound afterwards.
     */
    var haveIssues: Boolean = false
    var isLinkedService: Boolean = false

    open fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM {
        return PublicationNewspaperVM(
                newspaper,
                subscription,
                baseUrl,
                pageSize.x,
                pageSize.y,
                haveIssues,
                false,
                isLinkedService,
                mode,
                false
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // Each branch casts itemView to the class createView built for this item's type code. An
        // item whose code maps to another view class fails with ClassCastException.
        when (item) {
            is HubItemView.Publication -> {
                val view = (holder.itemView as ThumbnailView)
                view.applyViewOptions(item.firstItem())
                view.bind(createPublicationVM(item.firstItem().newspaper))
            }
            is HubItemView.FeaturedContentDocument -> {
                val view = (holder.itemView as ThumbnailView)
                // Display flags are set on every bind because the holder may have been bound to
                // another item before.
                view.showTitle = true
                view.showDate = true
                view.showDownload = true
                view.bind(createDocumentViewVM(item.firstItem().document.data, position))
            }
            is HubItemView.FeaturedContentPlaceholder -> {
                val view = (holder.itemView as ThumbnailView)
                view.showTitle = true
                view.showDate = true
                // Unlike documents, placeholders bind with the download control hidden.
                view.showDownload = false
                view.bind(PlaceholderViewVM(subscription, baseUrl, pageSize.x, pageSize.y))
            }
            is HubItemView.FeaturedContentNewspaper -> {
                val view = holder.itemView as ThumbnailView
                view.applyViewOptions(item.firstItem())
                view.bind(createPublicationVM(item.firstItem().newspaper))
            }
            is HubItemView.Book -> {
                val view = (holder.itemView as ThumbnailView)
                view.showTitle = true
                view.showDate = false
                view.showAuthor = true
                // Book cells use the books placeholder drawable with name and author shown on it,
                // and fit-XY thumbnail scaling.
                view.setFakeThumbnailBackground(R.drawable.books_placeholder)
                view.setFakeThumbnailName(true)
                view.setFakeThumbnailAuthor(true)
                view.setThumbnailFitXy(true)
                view.bind(createPublicationVM(item.firstItem().book))
            }
            is HubItemView.CoBranding -> {
                val view = (holder.itemView as CoBrandingBannerView)
                view.bind(item.coBrandingConfigurationItem)
            }
            // other kinds are not shown by this adapter
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(createView(parent, viewType))
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        // Only thumbnails are cleared; loading cells and banners keep their state.
        if (holder.itemView is ThumbnailView) {
            (holder.itemView as ThumbnailView).clear()
        }
    }

    /**
     * Wraps a book in an anonymous view model. Inside the object, the qualified
     * this@PublicationAdapter is needed because a bare openBookHelper would refer to the property
     * being declared.
     */
    private fun createPublicationVM(book: Book): PublicationNewspaperVM {
        return object : PublicationNewspaperVM(
                book,
                subscription,
                "",
                pageSize.x,
                pageSize.y
        ) {
            override val openBookHelper: OpenBookHelper? = this@PublicationAdapter.openBookHelper
            override val booksRepository: BooksRepository? = this@PublicationAdapter.booksRepository

            /**
             * Ignores allowDirectOpen: every tap opens the book details dialog, passing the book's
             * cid under book_id.
             */
            override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
                val bundle = Bundle()
                bundle.putString("book_id", book.cid)
                ServiceLocator.getInstance().navigationController.openBookDetailsFragment(
                        NavigationController.getDialogRouter(context), bundle
                )
            }
        }
    }

    /**
     * Any code outside the listed ones throws IllegalArgumentException when the view holder is
     * created.
     */
    open fun createView(parent: ViewGroup, viewType: Int): View {
        // Document and placeholder types share the regular thumbnail cell
        return when (viewType) {
            // Puzzle and piggy point types also get a plain thumbnail cell.
            Holder.ELEMENT_PUZZLE_VIEW, Holder.ELEMENT_PIGGY_POINT_VIEW -> createPublicationView(parent)
            Holder.ELEMENT_DOCUMENT_THUMBNAIL_VIEW -> createPublicationView(parent)
            Holder.ELEMENT_DOCUMENT_THUMBNAIL_PLACEHOLDER_VIEW -> createPublicationView(parent)
            Holder.ELEMENT_DOCUMENT_THUMBNAIL_VIEW_GRID -> createPublicationView(parent)
            Holder.ELEMENT_LOADING_CELL_VIEW -> createLoadingCell(parent)
            Holder.ELEMENT_CO_BRANDING_VIEW -> createCoBrandingView(parent)
            else -> throw IllegalArgumentException("PublicationAdapter.createView invalid viewType $viewType")
        }
    }

    open fun createPublicationView(parent: ViewGroup): ThumbnailView {
        return ThumbnailView(parent.context, null).apply {
            // Width wraps the content. Height fills the parent when isLinearLayout is true, and
            // wraps the content otherwise.
            layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    open fun createFeaturedDocumentView(parent: ViewGroup): FeaturedDocumentThumbnailView {
        return FeaturedDocumentThumbnailView(parent.context, null).apply {
            // Follows the same size rules as createPublicationView.
            layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    open fun createPuzzleView(parent: ViewGroup): PuzzleView {
        return PuzzleView(parent.context, null)
    }

    /**
     * Inflated against parent with attachToRoot false, so the layout's params are kept and
     * RecyclerView attaches the view itself.
     */
    open fun createLoadingCell(parent: ViewGroup): View =
            parent.getLayoutInflater().inflate(R.layout.pr_loading_cell, parent, false)

    private fun createCoBrandingView(parent: ViewGroup): CoBrandingBannerView {
        return CoBrandingBannerView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The banner is full width with a 16dp right margin, converted to whole pixels; at
                // density 2.0 that is 32px.
                setMargins(0, 0, context.dpToPixel(16).toInt(), 0)
            }
        }
    }

    private fun createDocumentViewVM(
            document: FeaturedContentEntity.Document,
            position: Int
    ): FeaturedDocumentViewVM {
        // The download URL comes from the current SmartFlowConfig value, or an empty string when
        // none is set. position is the adapter position at bind time.
        return FeaturedDocumentViewVM(
                subscription,
                SmartFlowConfig.getInstance().value?.downloadUrl ?: "",
                pageSize.x,
                pageSize.y,
                document,
                position
        )
    }

    /**
     * Open so subclasses can return their own holder type.
     */
    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        /**
         * There is no mapping: the item's own code is the view type, which RecyclerView also uses
         * to pool views for reuse.
         */
        return getItem(position).type
    }
}
