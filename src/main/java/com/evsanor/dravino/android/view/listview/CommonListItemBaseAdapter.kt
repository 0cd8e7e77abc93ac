/*
 * Turns a list of CommonListItem into rows for a ListView-style list. getView picks each row's
 * layout and reuses a recycled view only when it was inflated from that same layout. It binds the
 * row through the item's own OnItemBind or through bindItem, then sets the row's enabled look and
 * click handling. isItemEnabled combines the item's enabled flag with network availability.
 * onListItemClick handles a click on a row and passes the listener the position that getView
 * stored on the item.
 */
package com.evsanor.dravino.android.view.listview

import android.content.Context
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.listeners.TargetClickRouter
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionManager

/**
 * Shows CommonListItem rows: type 1 rows with the header layout, others with the item layout or
 * their own custom layout. Rows that need the network are disabled while it is unavailable.
 */
open class CommonListItemBaseAdapter @JvmOverloads constructor(
    context: Context,
    data: List<CommonListItem>,
    theme: Int = R.style.Theme_Dravino_Base_DayNight
) : BaseAdapter() {

    /**
     * Inflation and color lookups go through this wrapper, so row layouts resolve their attributes
     * against the given theme rather than the caller's.
     */
    protected val mContext: Context = ContextThemeWrapper(context, theme)
    protected val mData: List<CommonListItem> = data
    protected var mItemLayout: Int = R.layout.menu_list_item_light
    protected var mHeaderLayout: Int = R.layout.menu_list_item_header_light

    fun setLayouts(itemLayout: Int, headerLayout: Int) {
        mItemLayout = itemLayout
        mHeaderLayout = headerLayout
    }

    override fun getCount(): Int = mData.size

    override fun getItem(position: Int): CommonListItem = mData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * These two types match getItemViewType: 1 for headers, 0 for every other row, custom layouts
     * included. The tag check in getView stops a row from reusing a view built from another layout
     * of the same type.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (getItem(position).mType == 1) 1 else 0

    /**
     * Headers are never enabled; other rows follow isItemEnabled, so a row that needs the network
     * is disabled while offline.
     */
    override fun isEnabled(position: Int): Boolean {
        val item = getItem(position)
        return item.mType != 1 && isItemEnabled(item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // Stored so that onListItemClick can pass the listener the position this row was last
        // shown at.
        item.mPosition = position
        val layout = when {
            item.mCustomLayoutId != 0 -> item.mCustomLayoutId
            item.mType == 1 -> mHeaderLayout
            else -> mItemLayout
        }
        // Rows with a custom layout are never recycled, because their views differ.
        val view = if (convertView != null && item.mCustomLayoutId == 0 && convertView.getTag(R.id.title) == layout) {
            convertView
        } else {
            LayoutInflater.from(mContext).inflate(layout, parent, false).also { it.setTag(R.id.title, layout) }
        }
        if (item.mCustomBackground != 0) {
            view.setBackgroundColor(mContext.getColor(item.mCustomBackground))
            // A row with its own background is not recycled, so the color stays with it.
            view.setTag(R.id.title, null)
        }
        view.contentDescription = if (item.contentDescription != 0) mContext.getString(item.contentDescription) else item.mTitle
        // An item's own bind replaces bindItem completely; setting the title, icon and counter is
        // then up to it.
        if (item.mOnBind != null) {
            item.mOnBind!!.bind(view)
        } else {
            bindItem(view, item)
        }
        if (item.mType != 1) {
            // A disabled row is dimmed to half alpha and gets no click listener, so tapping it
            // does nothing.
            val enabled = isItemEnabled(item)
            view.isEnabled = enabled
            view.alpha = if (enabled) 1f else 0.5f
            view.setOnClickListener(if (enabled) TargetClickRouter(item, 28) else null)
            view.isClickable = enabled
        }
        return view
    }

    private fun bindItem(view: View, item: CommonListItem) {
        // A holder is made on every bind and is not kept with the view.
        val holder = CommonListItemHolder(view)
        holder.txtTitle.text = item.mTitle
        holder.image?.let { image ->
            if (item.mIcon != 0) {
                image.setImageResource(item.mIcon)
                image.visibility = View.VISIBLE
                if (item.mIconTintColor != 0) {
                    image.imageTintList = ColorStateList.valueOf(mContext.getColor(item.mIconTintColor))
                }
            } else {
                image.visibility = View.GONE
            }
        }
        holder.txtCount?.let { count ->
            if (!item.counter.isNullOrEmpty()) {
                count.text = item.counter
                count.visibility = View.VISIBLE
            }
        }
        // A title that is Checkable shows the item's selected state.
        if (holder.txtTitle is android.widget.Checkable) {
            (holder.txtTitle as android.widget.Checkable).isChecked = item.mSelected
        }
        if (item is PageSetListItem) {
            holder.view.findViewById<android.widget.TextView?>(R.id.subtitle)?.text = item.subTitle
        }
    }

    companion object {
        /**
         * A row that does not require the network depends only on its enabled flag. A row that
         * does is also disabled while NetworkConnectionManager reports no network.
         */
        private fun isItemEnabled(item: CommonListItem): Boolean =
            item.enabled && (!item.requiresNetwork || NetworkConnectionManager.isNetworkAvailable())

        /** A click on a row: its listener when it has one, else its action. */
        @JvmStatic
        fun onListItemClick(item: CommonListItem, view: View?) {
            val listener = item.mListener
            if (listener != null) {
                listener.onClick(view, item, item.mPosition)
            } else {
                item.mAction?.execute()
            }
        }
    }
}
