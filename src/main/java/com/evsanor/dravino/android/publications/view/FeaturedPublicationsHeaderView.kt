/*
 * Header row that inflates its own layout once at construction, then on each bind fills two title
 * labels and shows or hides a "see all" control. Taps reach the listener either through the click
 * handler set in bind or through the static onHeaderClick. Both read the listener when the tap
 * happens, so it may be assigned before or after bind.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.publications.R

internal class FeaturedPublicationsHeaderView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var listener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.featured_publications_header, this)
    }

    fun bind(
        featuredTitle: String,
        title: String,
        showAddAll: Boolean,
    ) {
        val featuredNameView: TextView = findViewById(R.id.featured_section_name)
        val nameView: TextView = findViewById(R.id.section_name)
        // With an empty title the featured title moves into the main label and the featured label
        // is blanked, e.g. ("Top", "") shows only "Top" in section_name.
        if (title.isEmpty()) {
            featuredNameView.text = ""
            nameView.text = featuredTitle
        } else {
            featuredNameView.text = featuredTitle
            nameView.text = title
        }

        val seeAllButton: View = findViewById(R.id.see_all)
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        seeAllButton.visibility = if (showAddAll) View.VISIBLE else View.GONE
        seeAllButton.setOnClickListener { listener?.onSeeAllClicked() }
    }

    interface Listener {
        fun onSeeAllClicked()
    }

    companion object {
        /** TargetClickRouter's kind 17: the "see all" tap; the listener is read at click time. */
        @JvmStatic
        fun onHeaderClick(header: FeaturedPublicationsHeaderView, view: View) {
            header.listener?.onSeeAllClicked()
        }
    }
}
