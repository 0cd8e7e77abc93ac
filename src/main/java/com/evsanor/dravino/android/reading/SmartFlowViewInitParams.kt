package com.evsanor.dravino.android.reading

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

/**
 * What a flow screen is opened with (FlowRouterFragment.init): the article to open first and
 * whether the home feed was opened from the widget (top news), or the issue to read (smart flow).
 * Screens that need neither pass the defaults.
 */
class SmartFlowViewInitParams @JvmOverloads constructor(
    val injectArticleId: String? = null,
    val fromWidget: Boolean = false,
    val item: MyLibraryItem? = null
) {
    /** The flow of one opened issue (the newspaper view's smart flow). */
    constructor(item: MyLibraryItem?) : this(null, false, item)
}
