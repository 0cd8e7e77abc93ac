/*
 * Shows a horizontal carousel of interests inside the feed and turns a tap on one into a section
 * request. create inflates the holder and wires the inner layout manager and ListAdapter. bind
 * then keeps the listener and submits the block's interest list, so DiffUtil works out the
 * changes. Cell taps read flowListener at click time, so they follow the latest bind and do
 * nothing after clean.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class InterestsViewHolder(view: View) : FlowItemViewHolder<InterestsBlock>(view) {

    /**
     * create gives this a horizontal layout manager and an adapter. bind casts that adapter, so a
     * holder built with the constructor alone, without create, fails at bind because the adapter
     * is still null.
     */
    private val interestsCarousel: RecyclerView = view.findViewById(R.id.interests_carousel)
    /**
     * bind, clean and the cell click lambdas all share this field. While it is null, taps are
     * ignored.
     */
    private var flowListener: FlowListener? = null

    override fun bind(
        service: Service,
        model: InterestsBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        this.flowListener = listener
        (interestsCarousel.adapter as ListAdapter<Interest, RecyclerView.ViewHolder>)
            .submitList(model.interests)
    }

    override fun clean() {
        flowListener = null
    }

    companion object {
        /**
         * Every adapter this class creates shares this callback. Items match by id, and a matched
         * item is rebound only when its name changes, so an Interest whose other fields change
         * while its id and name stay the same keeps its old cell.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Interest>() {
            override fun areItemsTheSame(oldItem: Interest, newItem: Interest) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Interest, newItem: Interest) =
                oldItem.name == newItem.name
        }

        /** Opens the tapped interest as a section, through the holder's latest bound listener. */
        @JvmStatic
        fun showInterestSection(holder: InterestsViewHolder, tag: Tag) {
            holder.flowListener?.showSection(HomeFeedSection(tag))
        }

        @JvmStatic
        fun create(parent: ViewGroup): InterestsViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.article_homefeed_section_interests, parent, false)

            return InterestsViewHolder(itemView).apply {
                interestsCarousel.layoutManager =
                    LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                interestsCarousel.adapter = object : ListAdapter<Interest, RecyclerView.ViewHolder>(
                    DIFF_CALLBACK
                ) {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        object : RecyclerView.ViewHolder(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.article_homefeed_section_interest_cell, parent, false
                            )
                        ) {}

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val item = getItem(position)
                        // Built each time a cell is bound, from the interest's id and name with a
                        // fixed 0.0 third argument, and captured by the click lambda below.
                        val tag = Tag(item.id, item.name, 0.0)
                        val textView =
                            holder.itemView.findViewById<TextView>(R.id.homefeed_interest_cell_text)
                        textView.text = item.name
                        // Replaces any listener left from an earlier bind of this recycled cell.
                        textView.setOnClickListener {
                            // flowListener is the outer holder's field, read when the tap happens
                            // rather than captured when the cell is bound.
                            flowListener?.showSection(HomeFeedSection(tag))
                        }
                    }
                }
            }
        }
    }
}
