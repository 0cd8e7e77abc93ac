/*
 * Pairs an optional page action with an optional view, and the view stays null unless the
 * two-argument constructor is used.
 */
package com.evsanor.dravino.android.core.events

import android.view.View

class PageViewEvent constructor(
    val actions: Actions?,
) {
    enum class Actions {
        Title,
        PageSlider,
        SetCurrentPage,
        PageMode,
        PageView,
        TextView,
        Radio,
        Font,
        FontIncrease,
        FontDecrease,
        More,
        Favorites,
        Share,
        Bookmarks
    }

    var view: View? = null

    /**
     * Stores the action through the primary constructor first, then sets the view.
     */
    constructor(actions: Actions?, view: View?) : this(actions) {
        this.view = view
    }
}
