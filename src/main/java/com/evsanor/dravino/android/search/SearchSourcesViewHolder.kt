/*
 * Renders a search source row by inflating search_publication into itself and exposing its title
 * and description views for callers to fill in.
 */
package com.evsanor.dravino.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evsanor.dravino.android.R

class SearchSourcesViewHolder(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    val txtTitle: TextView
    val txtDescription: TextView

    init {
        // With this as the root, inflate attaches the layout and returns this view, so the lookups
        // below search this view's own children.
        val view = LayoutInflater.from(context).inflate(R.layout.search_publication, this)
        txtTitle = view.findViewById<View>(R.id.title) as TextView
        txtDescription = view.findViewById<View>(R.id.description) as TextView
    }
}
