/*
 * Renders a search list header by inflating search_header into itself and exposing the title view
 * for callers to fill in.
 */
package com.evsanor.dravino.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.R

class SearchHeaderListItem(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val txtTitle: TextView

    init {
        txtTitle = LayoutInflater.from(context).inflate(R.layout.search_header, this)
            .findViewById<View>(R.id.title) as TextView
        // The header is disabled and not clickable, so it does not react to presses like a normal
        // row.
        isEnabled = false
        isClickable = false
    }

}
