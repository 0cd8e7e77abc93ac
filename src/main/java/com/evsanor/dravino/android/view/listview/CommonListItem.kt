package com.evsanor.dravino.android.view.listview

import android.view.View

/**
 * One row of the kit's popup and settings lists. Type 0 is an ordinary row, type 1 a header.
 * A click runs the row's listener when it has one, else its action.
 */
open class CommonListItem() {

    fun interface ItemOnClickListener {
        fun onClick(view: View?, item: CommonListItem?, position: Int)
    }

    fun interface OnItemBind {
        fun bind(view: View)
    }

    @JvmField var mType: Int = 0
    @JvmField var mIcon: Int = 0
    @JvmField var mTitle: String? = null
    @JvmField var mAction: ListItemAction? = null
    @JvmField var mSelected: Boolean = false
    @JvmField var mListener: ItemOnClickListener? = null
    @JvmField var mCustomLayoutId: Int = 0
    @JvmField var mCustomBackground: Int = 0
    @JvmField var mIconTintColor: Int = 0
    @JvmField var mOnBind: OnItemBind? = null

    /** Position of the row in the list that showed it last, handed to the listener on a click. */
    @JvmField var mPosition: Int = -1

    var title: String?
        get() = mTitle
        set(value) { mTitle = value }
    var selected: Boolean
        get() = mSelected
        set(value) { mSelected = value }
    var enabled: Boolean = true
    var requiresNetwork: Boolean = false
    var counter: String? = null
    var tag: Any? = null
    var contentDescription: Int = 0

    /** The row's action ([mAction]); Java reads it as getAction(). */
    val action: ListItemAction?
        get() = mAction

    constructor(type: Int, icon: Int, title: String?, action: ListItemAction?) : this() {
        mType = type
        mIcon = icon
        mTitle = title
        mAction = action
    }

    constructor(type: Int, icon: Int, title: String?, action: ListItemAction?, listener: ItemOnClickListener?) : this(type, icon, title, action) {
        mListener = listener
    }

    constructor(type: Int, icon: Int, title: String?, action: ListItemAction?, selected: Boolean, listener: ItemOnClickListener?) : this(type, icon, title, action, listener) {
        mSelected = selected
    }

    /** A plain row with a counter text, selected when it is the default one. */
    constructor(title: String?, description: String?, isDefault: Boolean) : this() {
        mTitle = title
        counter = description
        mSelected = isDefault
    }

    fun setListener(listener: ItemOnClickListener?) {
        mListener = listener
    }

    fun setCustomLayoutId(layoutId: Int) {
        mCustomLayoutId = layoutId
    }

    fun setCustomBackground(colorRes: Int) {
        mCustomBackground = colorRes
    }

    fun getIcon(): Int = mIcon

    fun setIconTintColor(colorRes: Int) {
        mIconTintColor = colorRes
    }

    fun setOnBind(onBind: OnItemBind?) {
        mOnBind = onBind
    }
}
