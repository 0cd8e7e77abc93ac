/*
 * Size callback that ignores the width and turns the height, through the global configuration,
 * into the sections list's bottom padding, keeping the other paddings.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R

internal class PublicationsSectionsPaddingAction(private val rootView: View) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        // The second value sets the bottom padding of the sections list
        rootView.findViewById<RecyclerView>(R.id.publications_sections)
            .apply {
                setPadding(paddingStart, paddingTop, paddingEnd,
                    GlobalConfiguration.getDimensionSize(height))
            }
    }
}
