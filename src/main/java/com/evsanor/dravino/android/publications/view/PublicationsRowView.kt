/*
 * Lays out one horizontal row of publication thumbnails in a LinearLayout, sizing each cell from a
 * given content width and column count. Thumbnails and the Space views between them are pooled:
 * clear moves every child into reuse lists and clears the shared subscription, and bind first
 * calls clear and then takes views from those pools, creating new ones only when a pool is empty.
 * Each thumbnail is bound to a view model that gets the cell size computed earlier in the same
 * bind, plus haveIssues and isLinkedService, so those flags must be set before bind.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

import androidx.core.view.iterator

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.applyViewOptions
import com.evsanor.dravino.android.v2.thumbnail.view.isOnlyTitle

import io.reactivex.disposables.CompositeDisposable

open class PublicationsRowView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null)
            : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.publications_row_view, this)?.also { view ->
            linearLayout = view.findViewById(R.id.list)
        }
    }

    var haveIssues: Boolean = false

    var isLinkedService: Boolean = false
    private var itemHeight: Int = 0
    private var itemWidth: Int = 0

    /**
     * Pools of detached views waiting for the next bind; childs and spaces record every view ever
     * created and only grow.
     */
    private val reusedChilds: ArrayList<ThumbnailView> = arrayListOf()
    private val childs: ArrayList<ThumbnailView> = arrayListOf()
    private val spaces = arrayListOf<Space>()
    private val reusedSpacers = arrayListOf<Space>()
    val subscription = CompositeDisposable()
    private lateinit var linearLayout: LinearLayout

    open fun bind(
        contentWidth: Int, newspapers: List<HubItem.Newspaper>,
        columnCount: Int, baseUrl: String
    ) {
        // Returns the previous cards and spacers to the pools and disposes their subscriptions
        // before anything is rebuilt.
        clear()

        val itemSpace =
            context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

        val spacesWidth = (columnCount - 1) * itemSpace

        val maxThumbnailWidth =
            (contentWidth - spacesWidth - linearLayout.paddingLeft - linearLayout.paddingRight)

        // E.g. width 1000, 3 columns, spacing 10, no padding: (1000-20)/3 = 326 wide and 326*1.29
        // = 420 tall.
        itemWidth = maxThumbnailWidth / columnCount
        itemHeight = (itemWidth * 1.29f).toInt()


        val newspapersSize = newspapers.size
        newspapers.forEachIndexed { index, newspaper ->
            val card = takeChild()
            card.applyViewOptions(newspaper)
            // Reads itemWidth and itemHeight, so it relies on the sizes set just above.
            val vm = createPublicationVM(newspaper.newspaper, baseUrl)
            card.bind(vm)
            linearLayout.addView(card)

            // A spacer goes only between cards, so n cards get n-1 spacers.
            if (index != newspapersSize - 1) {
                val space = takeSpace()
                val spaceParams = space.layoutParams as LinearLayout.LayoutParams
                spaceParams.width = itemSpace
                space.layoutParams = spaceParams

                linearLayout.addView(space)
            }
        }

        // Only the first item decides the control panel height; an empty list counts as having
        // images.
        val withoutImages = newspapers.firstOrNull()?.isOnlyTitle() ?: false
        val controlPanelHeight =
            ThumbnailView.calculateControlPanelHeight(context, withoutImages)

        // Sets the row height to the image height plus the control panel height.
        linearLayout.layoutParams.height = itemHeight + controlPanelHeight
    }

    private fun createChild(): ThumbnailView {
        return ThumbnailView(context, null).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun createPublicationVM(newspaper: Newspaper, baseUrl: String): PublicationNewspaperVM {
        return PublicationNewspaperVM(
            newspaper, subscription, baseUrl, itemWidth, itemHeight, haveIssues,
            false, isLinkedService
        )
    }

    private fun takeChild(): ThumbnailView {
        // Takes from the front of the pool; only newly created thumbnails are recorded in childs.
        return reusedChilds.firstOrNull()?.let {
            reusedChilds.removeAt(0)
            it
        } ?: createChild().also { childs.add(it) }
    }

    private fun takeSpace(): Space {
        return reusedSpacers.firstOrNull()?.let {
            reusedSpacers.removeAt(0)
            it
        } ?: Space(context).apply {
            // Starts at zero width and no weight; bind sets the real width each time the spacer is
            // used.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0f)
            spaces.add(this)
        }
    }

    private fun addChildToReuse(view: View) {
        when (view) {
            is ThumbnailView -> reusedChilds.add(view)
            is Space -> reusedSpacers.add(view)
            else -> Unit
        }
    }

    private fun moveChildrenToReuse() {
        // Children are pooled and thumbnails cleared while still attached; removeAllViews runs
        // only after the loop, so iteration sees every child.
        for (view in linearLayout) {
            addChildToReuse(view)
            (view as? ThumbnailView)?.clear()
        }

        linearLayout.removeAllViews()
    }

    fun clear() {
        moveChildrenToReuse()
        // Runs after the thumbnails are cleared, disposing whatever their view models added to the
        // shared subscription.
        subscription.clear()
    }
}
