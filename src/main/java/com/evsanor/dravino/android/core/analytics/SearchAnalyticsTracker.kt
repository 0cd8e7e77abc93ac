package com.evsanor.dravino.android.core.analytics

/**
 * Events of the article, publication, interest and book search screens and their tabs. Every event has an empty default
 * body, so a tracker implements only the ones it reports.
 */
interface SearchAnalyticsTracker {

    fun PR_Search_Results() {}

    fun PR_Search_History_Term_Click() {}

    fun PR_SearchBookTabClick() {}

    fun PR_SearchBookClick(allTab: Boolean) {}

    fun PR_SearchBookSeeAllClick() {}

    fun PR_Search_Publication_Tab_Click() {}

    fun PR_Search_Publication_Click(allTab: Boolean) {}

    fun PR_Search_Publication_SeeAll_Click() {}

    fun PR_Search_Article_Tab_Click() {}

    fun PR_Search_Article_Click(allTab: Boolean) {}

    fun PR_Search_Article_SeeAll_Click() {}

    fun PR_Search_Interest_Tab_Click() {}

    fun PR_Search_Interest_Click(allTab: Boolean) {}

    fun PR_Search_Interest_SeeAll_Click() {}

    fun PR_Search_Article_Loaded(totalArticleCount: Int, allTab: Boolean) {}
}
