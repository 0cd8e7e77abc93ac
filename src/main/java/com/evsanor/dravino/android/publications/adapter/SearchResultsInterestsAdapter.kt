package com.evsanor.dravino.android.publications.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCell
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder

/**
 * The found interests as square cards, bound by [binder]: in a grid each card is [cellWidth]
 * wide, in the horizontal carousel of the all-results tab a third of the list's width.
 */
class SearchResultsInterestsAdapter(
    private val binder: SearchResultsInterestCellBinder,
    private val isCarousel: Boolean
) : RecyclerView.Adapter<SearchResultsInterestsAdapter.ViewHolder>() {

    var cellWidth: Int = 0

    private var interests: List<Interest> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun showInterests(interests: List<Interest>) {
        this.interests = interests
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = interests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val width = if (isCarousel || cellWidth <= 0) parent.width / 3 else cellWidth
        val cell = SearchResultsInterestCell(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(cell)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        binder.bind(holder.cell, interests[position])
    }

    class ViewHolder(val cell: SearchResultsInterestCell) : RecyclerView.ViewHolder(cell)
}
