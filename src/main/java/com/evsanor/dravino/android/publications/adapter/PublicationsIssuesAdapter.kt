/*
 * Shows one row per cid in the view model, and each row pairs a header with a section of
 * newspapers. cids, titles and latestIssuesLiveDataList are read at the same position, so they
 * must have matching lengths, and the row count comes from cids alone. On bind, a row restores its
 * saved scroll state, observes its LiveData for new lists and reports end-of-list scrolls to the
 * view model. On recycle, it saves the section's scroll state into recyclerStates and removes its
 * observers, so the row can be rebound to the same position later.
 */
package com.evsanor.dravino.android.publications.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel

class PublicationsIssuesAdapter(
    private val viewModel: PublicationsIssuesViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
    private val listener: SeeAllListener
) : RecyclerView.Adapter<PublicationsIssuesItemViewHolder>() {

    /**
     * Receives the row's cid and title when the header's See all action is tapped.
     */
    interface SeeAllListener {
        fun onSeeAllClicked(cid: String, title: String)
    }

    // Saved scroll state of each section's list, one slot per row
    private val recyclerStates = ArrayList<Parcelable?>(viewModel.cids.size).also {
        // Filling with nulls lets recyclerStates[position] be read or written for every row before
        // any state is saved. Its size is fixed from cids.size at construction.
        repeat(viewModel.cids.size) { _ ->
            it.add(null)
        }
    }

    override fun onBindViewHolder(holder: PublicationsIssuesItemViewHolder, position: Int) {
        with(holder) {
            with(publicationsSectionView) {
                val id = viewModel.cids[position]
                val title = viewModel.titles[position]
                // This is null while the LiveData has no value or data() yields nothing. In that
                // case the row gets no header binding, section data, scroll listener or observer.
                val newspapers = viewModel.latestIssuesLiveDataList[position].value?.data()?.newspapers

                if (newspapers != null) {
                    // With a column count of 3 the threshold is 4, so See all is offered only when
                    // there are 5 or more newspapers.
                    val minCountRequireSeeAll =
                        publicationsHeaderView.context.resources.getInteger(R.integer.publications_column_count) + 1
                    val canSeeAll = newspapers.size > minCountRequireSeeAll

                    publicationsHeaderView.bind(title, canSeeAll)
                    publicationsHeaderView.listener = object : PublicationsHeaderView.Listener {
                        override fun onSeeAllClicked() {
                            listener.onSeeAllClicked(id, title)
                        }
                    }

                    // The saved state is null on first bind and afterwards holds whatever
                    // onViewRecycled stored for this position.
                    bind(
                        newspapers,
                        viewModel.baseUrl,
                        recyclerStates[position],
                        viewModel.filter.mode,
                    )

                    // When the section reaches its end, the row's cid is reported to the view
                    // model.
                    scrollListener = object : PublicationsSectionView.ScrollListener {
                        override fun onRecyclerViewAtTheEnd(view: PublicationsSectionView) {
                            viewModel.onPublicationsEndReached(id)
                        }
                    }

                    // Each bind adds an observer tied to the view lifecycle, and onViewRecycled
                    // removes it. Only Resource.Loaded values reach update(), and other states are
                    // ignored. LiveData also sends its current value to a new observer once the
                    // owner is started.
                    viewModel.latestIssuesLiveDataList[position].observe(viewLifecycleOwner) {
                        (it as? Resource.Loaded)?.data()?.newspapers?.let { newspapers ->
                            update(newspapers)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationsIssuesItemViewHolder {
        return PublicationsIssuesItemViewHolder(PublicationsIssuesItemViewHolder.createView(parent))
    }

    override fun onViewRecycled(holder: PublicationsIssuesItemViewHolder) {
        val pos = holder.bindingAdapterPosition
        with(holder.publicationsSectionView) {
            // The state is saved before clear() so the scroll position survives into the next bind
            // of this position.
            recyclerStates[pos] = getRecyclerState()
            clear()
            scrollListener = null
            // This removes every observer the owner has on that LiveData, not only the one added
            // in onBindViewHolder.
            viewModel.latestIssuesLiveDataList[pos].removeObservers(viewLifecycleOwner)
        }
    }

    override fun getItemCount(): Int {
        return viewModel.cids.size
    }
}
