/*
 * Supplies the search-results status layout to LoadingStatusView through layoutId; the
 * constructors only forward to the base class, passing null attributes or a zero default style
 * where omitted.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.LoadingStatusView

class SearchResultsAllStatusView : LoadingStatusView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layoutId(): Int = R.layout.search_results_all_status_view

}
