/*
 * A view callback that adds vertical spacing between the items of the given recycler view,
 * skipping header views.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration

internal class PublicationsSectionsDecorationAction(
    private val itemSpacing: Int,
    private val recyclerView: RecyclerView
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Each call adds a further decoration; none is removed or replaced here.
        recyclerView.addItemDecoration(VerticalSpacesItemDecoration(itemSpacing).apply {
            setIgnoredClasses(mutableListOf<Class<*>>(PublicationsHeaderView::class.java))
        })
    }
}
