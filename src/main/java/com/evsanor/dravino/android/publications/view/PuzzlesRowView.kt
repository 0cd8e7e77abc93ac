/*
 * Shows a horizontal row of puzzle tiles. Every constructor runs the same setup, which injects
 * dependencies through PublicationsControllerComponent and sets the layout manager, padding and
 * spacing. bind then builds a PuzzlesAdapter whose listener forwards clicks to the given lambda.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PuzzlesAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

class PuzzlesRowView : RecyclerView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // The component must already be built before any of these views is created.
        PublicationsControllerComponent.component.inject(this)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        this.layoutManager = layoutManager
        val edgePaddingPx = resources.getDimensionPixelOffset(R.dimen.books_edge_padding)
        val edgeSpacingPx = resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
        setPadding(edgePaddingPx, 0, edgePaddingPx, 0)
        // Because padding does not clip, the edge padding shows as an inset at rest, but items can
        // scroll through it to the view's edge.
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(edgeSpacingPx))
    }

    fun bind(
        items: List<HubItem>,
        onPuzzleClick: (GameTitleDto, GameIssueDto) -> Unit
    ) {
        // A new adapter is created on each bind, replacing the previous one and its list.
        val adapter = PuzzlesAdapter(object : PuzzlesAdapter.PuzzlesListener {
            override fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto) {
                onPuzzleClick(puzzle, issue)
            }
        })
        adapter.submitList(items)
        this.adapter = adapter
    }
}
