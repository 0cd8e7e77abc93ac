package com.evsanor.dravino.android.publications.adapter

/** Takes a "see all" of a search results section: the pager shows that section's tab. */
interface SearchPagerSeeAllListener {
    fun seeAll(destination: SearchPagerAdapter.Tab)
}
