/*
 * Lists languages, showing a localized newspaper count on each row. A tapped row's language is
 * reported, together with the filter given at construction, to an optional Listener. Taps reach
 * the listener through the private forwardClick, either from the row's click handler or from the
 * static companion entry point.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import java.text.NumberFormat

class LanguageAdapter(
        val data: List<Language>,
        val filter: NewspaperFilter
) : RecyclerView.Adapter<LanguageAdapter.LanguageItemViewHolder>() {

    interface Listener {
        fun onLanguageClicked(language: Language, filter: NewspaperFilter)
    }

    /**
     * While this is null, taps are dropped silently.
     */
    var listener: Listener? = null

    override fun onBindViewHolder(holder: LanguageItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.local_store_language_item, parent, false)
        return LanguageItemViewHolder(itemView)
    }

    override fun getItemCount(): Int = data.size

    /**
     * The filter passed to the constructor is sent unchanged with every click.
     */
    private fun forwardClick(language: Language) {
        listener?.onLanguageClicked(language, filter)
    }

    /**
     * The holder is inner so bind can call the adapter's private forwardClick.
     */
    inner class LanguageItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val count: TextView = view.findViewById(R.id.count)

        fun bind(theLanguage: Language) {
            title.text = theLanguage.name
            // Grouping follows the default locale; for example, 12345 shows as 12,345 in US
            // English.
            count.text = NumberFormat.getInstance().format(theLanguage.newspaperCount)
            // The click listener is set on every bind so a recycled holder reports its current
            // language, not the one it showed before.
            itemView.setOnClickListener { forwardClick(theLanguage) }
        }
    }

    companion object {
        /** ArgumentClickRouter's kind 27: a language row's tap. */
        @JvmStatic
        fun forwardClick(adapter: LanguageAdapter, language: Language, view: View) {
            adapter.forwardClick(language)
        }
    }
}
