/*
 * Holds the ordered sections of the publications hub and chooses which list applies. Smart edition
 * apps use the list parsed from the pubhub_config raw resource, and all other apps use the
 * built-in default. That choice is made again on every access, while each resource is parsed at
 * most once, lazily. Lookups such as isPromoteLocals go through the chosen list.
 */
package com.evsanor.dravino.android.publications.model

import com.google.android.libraries.places.internal.a_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil

data class PubHubConfiguration(
    val items: List<Section>
) {

    companion object {
        /**
         * Twelve built-in sections in display order. Options not given here keep the defaults of
         * Section.
         */
        val default = PubHubConfiguration(
            items = java.util.Arrays.asList(*arrayOf(
                Section(type = Type.CoBrandingBanner),
                Section(type = Type.Recommended, sort = Sort.Order),
                Section(type = Type.HotSpot, sort = Sort.Order),
                Section(type = Type.MyPublications, sort = Sort.Order, allSectionFirst = true),
                Section(type = Type.TopNewspapers, sort = Sort.Rate),
                Section(type = Type.TopMagazines, sort = Sort.Rate),
                Section(type = Type.Books, sort = Sort.Rate, sameAccountOnly = true, supportDaysFilter = true),
                Section(type = Type.Puzzles, sort = Sort.Rate, supportDaysFilter = true),
                Section(type = Type.LinkedServices, sort = Sort.Alpha),
                Section(type = Type.RecentlyRead, sort = Sort.Date),
                Section(type = Type.CategoryButtons, sort = Sort.Alpha, showMore = false),
                Section(type = Type.Categories, sort = Sort.Rate)
            ))
        )
       val pubHubConfiguration get () = if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition ) oem_explorer else default
        val oem_explorer by lazy { a_2.c().openRawResource(R.raw.pubhub_config).use { parse(FileUtil.readStream(it).toString()) } }
        val oem_home by lazy { a_2.c().openRawResource(R.raw.home_config).use { parse(FileUtil.readStream(it).toString()) } }

        /**
         * Only the first section of the given type counts. Returns false when no section of that
         * type exists.
         */
        fun isPromoteLocals(type: Type) = pubHubConfiguration.items.firstOrNull { it.type == type }?.promoteLocals ?: false

        // Accepts either a single section object or an array of sections
        fun parse(json: String) : PubHubConfiguration{
            if (json.isEmpty()) return PubHubConfiguration(emptyList())
            // Text that starts with a brace is read as one section and wrapped in a one-item list.
            // Any other text is read as an array.
            if (json.startsWith("{", false)) return PubHubConfiguration(java.util.Collections.singletonList(Gson().fromJson(json, Section::class.java)))
            val type = object : TypeToken<List<Section>>() {}.type
            return PubHubConfiguration(Gson().fromJson(json, type))
        }
    }
}
