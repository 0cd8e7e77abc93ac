/*
 * Shows auto-delivery subscriptions in a RecyclerView, one preference-style row per subscription.
 * Each row is inflated from a shared preference layout and shows the title and a language-country
 * summary. Taps go to an optional listener. The diff callback matches rows by id and rebinds a row
 * when the two items are not equal.
 */
package com.evsanor.dravino.android.core.autodelivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription
import com.evsanor.dravino.android.view.PRListAdapter

class AutoDeliveryAdapter : PRListAdapter<AutoDeliverySubscription,
        AutoDeliveryAdapter.AutoDeliveryViewHolder>(DiffCallback) {

    var listener: Listener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup,
                                    i: Int): AutoDeliveryViewHolder =
            LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.pr_preference, viewGroup, false)
                    .let { AutoDeliveryViewHolder(it) }

    override fun onBindViewHolder(holder: AutoDeliveryViewHolder, i: Int) {

        val item = getItem(i)

        holder.title.text = item.title
        // Joins the two values with a dot operator character, e.g. language "en" and country "US"
        // give "en ⋅ US".
        holder.summary.text = item.language + " \u22c5 " + item.country
        // The listener is read at click time, so it can be set after binding; while it is null a
        // tap does nothing.
        holder.itemView.setOnClickListener { listener?.onSubscriptionPressed(item) }
    }

    class AutoDeliveryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.pref_title)
        val summary: TextView = itemView.findViewById(R.id.pref_summary)
    }

    interface Listener {
        fun onSubscriptionPressed(subscription: AutoDeliverySubscription)
    }

    companion object {

        @JvmStatic
        val DiffCallback = object : DiffUtil.ItemCallback<AutoDeliverySubscription>() {
            // Equal ids mark the same row, so DiffUtil can move or update it rather than remove
            // and insert it.
            override fun areItemsTheSame(subscription1: AutoDeliverySubscription,
                                         subscription2: AutoDeliverySubscription) =
                    subscription1.id == subscription2.id

            // Full equality decides whether an existing row must be rebound.
            override fun areContentsTheSame(subscription1: AutoDeliverySubscription,
                                            subscription2: AutoDeliverySubscription) =
                    subscription1 == subscription2
        }
    }
}
