/*
 * Builds the navigation bar menu from the app_menu raw resource. The JSON is parsed once, lazily,
 * and then split into the items shown in the bar and those placed behind the more entry. Both
 * getters return null while the app configuration reports that no nav bar config exists. Each call
 * reads max_nav_bar_items again, so only the parsed list is cached.
 */
package com.evsanor.dravino.android.publications.model

import android.util.TypedValue
import com.google.android.libraries.places.internal.a_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.file.FileUtil
import common.ListUtils

data class NavBarConfiguration(val items: List<MenuItem>) {

    companion object {
        /**
         * Parsed on first use by either getter. An empty resource yields an empty item list, which
         * leaves only the MORE entry in the bar.
         */
        private val config by lazy {
            a_2.c().openRawResource(R.raw.app_menu).use {
                parse(
                    FileUtil.readStream(it).toString()
                )
            }
        }

        // One slot of the nav bar is kept for the "more" item
        val navBarItems: List<MenuItem>? get() = if (isConfigExists){
            val value = TypedValue()
            a_2.c().getValue(R.integer.max_nav_bar_items, value, true)
            // If max_nav_bar_items is 5, the split count is 4, so up to four unfolded items come
            // before MORE, giving at most five slots. foldedItems splits at the same count.
            ListUtils.take(config.items
                .filter { !it.isFolded }, value.data - 1)
                .plus(MenuItem(MenuItemType.MORE, null, null, null, false))
        }else{
            null
        }

        // Items that don't fit into the nav bar, followed by the folded ones
        val foldedItems: List<MenuItem>? get() = if (isConfigExists){
            val value = TypedValue()
            a_2.c().getValue(R.integer.max_nav_bar_items, value, true)
            val items = ArrayList<MenuItem>()
            items.addAll(ListUtils.drop(config.items
                .filter { !it.isFolded }, value.data - 1) )

            items.addAll(config.items.filter{ it.isFolded })
            items
        }else
            null

        val isConfigExists get() = ServiceLocator.getInstance().appConfiguration.oemParams.isNavBarConfigExists

        internal fun parse(json: String): NavBarConfiguration {
            if (json.isEmpty()) return NavBarConfiguration(emptyList())

            val type = object : TypeToken<List<MenuItem>>() {}.type
            return NavBarConfiguration(Gson().fromJson(json, type))
        }
    }
}
