/*
 * Shows a list of regions, one local_store_language_item row each, with the region's title and
 * item count. A tap on a row goes to the optional listener. The rows are read straight from data
 * by position.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.Region

class RegionAdapter(val data: List<Region>) :
    RecyclerView.Adapter<RegionAdapter.RegionItemViewHolder>() {

    /**
     * The class is inner so the click lambda can reach the adapter's listener, which is read at
     * tap time rather than at bind time.
     */
    inner class RegionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)

        fun bind(region: Region) {
            title.text = region.title
            // The string template makes the count text, so it is not handed to setText as a
            // number.
            count.text = "${region.itemsCount}"
            // The listener is checked for null on every tap, so taps before a listener is set do
            // nothing.
            itemView.setOnClickListener { listener?.onRegionClicked(region) }
        }
    }

    interface Listener {
        fun onRegionClicked(region: Region)
    }

    /**
     * This can be set or replaced after rows are bound, and bound rows use the new value on their
     * next tap.
     */
    var listener: Listener? = null

    override fun onBindViewHolder(holder: RegionItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionItemViewHolder {
        return RegionItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.local_store_language_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.count()
    }

    companion object {
        /** ArgumentClickRouter's kind 28: a region row's tap. */
        @JvmStatic
        fun onRegionClick(adapter: RegionAdapter, region: Region, view: View) {
            // This forwards the same way a row's click listener does, including doing nothing when
            // listener is null.
            adapter.listener?.onRegionClicked(region)
        }
    }
}
