/*
 * Lists countries with their name, newspaper count and an optional flag. A tapped country is sent
 * to the listener together with the adapter's filter. Whether flags appear depends on a feature
 * setting in appConfiguration, which is checked on every bind.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.graphics.CountryImageUriBuilder
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.publications.R

import java.text.NumberFormat

class CountryAdapter(val data: List<Country>,
                     val filter: NewspaperFilter,
                     val appConfiguration: AppConfiguration
) : RecyclerView.Adapter<CountryAdapter.CountryItemViewHolder>() {

    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryAdapter.CountryItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.local_store_country_item, parent, false)
        return CountryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    interface Listener {
        fun onCountryClicked(country: Country, filter: NewspaperFilter)
    }

    inner class CountryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)
        val image: ImageView = itemView.findViewById(R.id.flag)

        fun bind(theCountry: Country) {
            title.text = theCountry.name
            // Formatted with the default locale, so 1234 shows as 1,234 in an English locale.
            count.text = NumberFormat.getInstance().format(theCountry.newspapersCount)
            if (appConfiguration.features.showCountryFlagsInCatalog) {
                // The flag is loaded through an RxUrlLoadModel made from the country's flag URI
                // and its ISO code.
                Glide.with(image)
                    .load(RxUrlLoadModel(CountryImageUriBuilder().getCountryFlagUri(theCountry), theCountry.isoCode))
                    .into(image)
                // Visibility is set in both branches, so a recycled row always matches the current
                // setting.
                image.toVisible()
            } else {
                image.toGone()
            }

            // The listener is looked up at tap time, and the tap is ignored if none is set.
            itemView.setOnClickListener { listener?.onCountryClicked(theCountry, filter) }
        }
    }

    companion object {
        /** ArgumentClickRouter's kind 25: a country row's tap, with the adapter's filter. */
        @JvmStatic
        fun handleCountryClick(adapter: CountryAdapter, country: Country, view: View) {
            // The view argument is unused. This makes the same call as the row's own click
            // handler.
            adapter.listener?.onCountryClicked(country, adapter.filter)
        }
    }
}
