/*
 * Lists puzzle items using ListAdapter, so each submitted list is diffed with diffCallback and
 * only changed rows rebind. Every row is a PuzzleView wrapped in
 * PublicationsAdapter.ItemViewHolder. A reference to the listener's onPuzzleClicked is handed to
 * each view, which gives it the game title and issue.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.PuzzleView

class PuzzlesAdapter(private val listener: PuzzlesListener) : ListAdapter<HubItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<HubItem>() {
            override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                // Two puzzles match when their game title ids are equal. Any pair that is not both
                // puzzles counts as the same item, so a change between them shows up only as a
                // content change.
                return if (oldItem is HubItem.Puzzle && newItem is HubItem.Puzzle) {
                    oldItem.gameTitle.id == newItem.gameTitle.id
                } else {
                    true
                }
            }

            // Relies on HubItem equality, so any field difference in a puzzle triggers a rebind.
            override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return PublicationsAdapter.ItemViewHolder(PuzzleView(parent.context, null))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item is cast to HubItem.Puzzle, so the submitted list must hold only puzzles, or
        // this cast throws ClassCastException.
        val puzzle = getItem(position) as HubItem.Puzzle
        (holder.itemView as PuzzleView).bind(puzzle, listener::onPuzzleClicked)
    }

    interface PuzzlesListener {
        fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto)
    }
}
