/*
 * A home-screen publications carousel built on PublicationsSectionView by overriding its layout,
 * item sizing and adapter hooks. Cell sizes come from dimension resources, chosen by whether the
 * app runs in smart-edition mode and, for height, by isSingleTitle. bind always passes mode All
 * upward. When isEmptyViewEnabled is set, bind swaps the list for an empty view with a
 * choose-publications button. Calendar taps from the adapter and choose-publications taps are
 * forwarded to the optional Listener.
 */
package com.evsanor.dravino.android.home.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DimenRes
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.home.adapter.PublicationHomeAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView

class PublicationsHomeView(context: Context, attrs: AttributeSet? = null) :
    PublicationsSectionView(context, attrs) {

    /**
     * Read by itemHeight and passed to the adapter when it is created; PublicationBlockViewHolder
     * sets it before each bind.
     */
    var isSingleTitle: Boolean = false

    var isEmptyViewEnabled = false

    var listener: Listener? = null

    private fun getRes(singleTitleRes: Int, multiPubRes: Int) =
        if (isSingleTitle) singleTitleRes else multiPubRes

    override fun adjustItemSize(itemWidth: Int, itemHeight: Int) =
        Point(itemWidth, itemHeight)

    override fun bind(
        newspapers: List<HubItemView<*>>,
        baseUrl: String,
        state: Parcelable?,
        mode: NewspaperFilter.Mode
    ) {
        // The mode argument is ignored, and All is always passed up.
        super.bind(newspapers, baseUrl, state, NewspaperFilter.Mode.All)
        val isEmpty = newspapers.isEmpty()

        if (isEmptyViewEnabled) {
            itemsRecycler.setVisibility(if (isEmpty) View.GONE else View.VISIBLE)
            findViewById<View>(R.id.publications_carousel_empty_view)
                .setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
            // The click listener is attached only while the list is empty, when the button is
            // visible, and it stays attached afterwards.
            if (isEmpty) {
                findViewById<View>(R.id.publications_carousel_empty_btn_choose_publications)
                    .setOnClickListener { listener?.onChoosePublicationsPressed(it) }
            }
        }
    }

    override fun createAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.Mode
    ): PublicationGridAdapter {
        return PublicationHomeAdapter(
            baseUrl,
            pageSize,
            subscription,
            isSingleTitle,
            mode
        ).apply {
            haveIssues = true
            // The view's listener is looked up at tap time, so a listener set after the adapter is
            // built still receives calendar taps.
            listener = object : PublicationHomeAdapter.Listener {
                override fun onCalendarPressed(view: View) {
                    this@PublicationsHomeView.listener?.onCalendarPressed(view)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.publications_home_carousel_view

    override fun itemHeight() =
        if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition)
            context.resources.getDimensionPixelOffset(
                getRes(R.dimen.publications_home_cell_height_singletitle, R.dimen.publications_home_cell_height_multipub)
            )
        else
            context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_height)

    override fun itemWidth(): Int {
        @DimenRes
        val res: Int =
            if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition)
                // Width uses the multipub dimension even for single titles; only the height varies
                // with isSingleTitle.
                R.dimen.publications_home_cell_width_multipub
            else
                R.dimen.publications_featured_cell_width
        return context.resources.getDimensionPixelOffset(res)
    }

    override fun itemSpacing() =
        context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)

    interface Listener {
        fun onCalendarPressed(view: View)

        fun onChoosePublicationsPressed(view: View)
    }

    companion object {
        /** TargetClickRouter's kind 9: the empty view's choose-publications tap. */
        @JvmStatic
        fun onHomeViewClick(homeView: PublicationsHomeView, view: View) {
            // Does nothing when no listener is set.
            homeView.listener?.onChoosePublicationsPressed(view)
        }
    }
}
