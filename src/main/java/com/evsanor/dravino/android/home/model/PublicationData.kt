/*
 * Holds the home publication section state in mutable fields. copyFrom overwrites an existing
 * instance in place, so every holder of that reference sees the new values. getData chooses which
 * list to show.
 */
package com.evsanor.dravino.android.home.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.publications.model.HubItem

data class PublicationData(
        var isSingleTitle: Boolean = false,
        var thumbnailUrl: String? = null,
        var filter: NewspaperFilter = createEmptyFilter(),
        var newspapers: List<HubItem.Newspaper> = emptyList(),
        var issues: List<HubItem.Newspaper> = emptyList(),
        var latestIssues: HashMap<String, List<HubItem.Newspaper>> = HashMap()
) {
    /**
     * Only references are assigned, so both instances then share the same lists, filter and map.
     */
    fun copyFrom(data: PublicationData) {
        isSingleTitle = data.isSingleTitle
        thumbnailUrl = data.thumbnailUrl
        filter = data.filter
        newspapers = data.newspapers
        issues = data.issues
        latestIssues = data.latestIssues
    }

    /**
     * Issues win whenever any exist. With two issues and five newspapers it returns the two
     * issues, and with no issues it returns the newspapers.
     */
    fun getData() = if (issues.isEmpty()) newspapers else issues

    companion object {
        /**
         * A single mutable instance; calling copyFrom on it changes it for every user.
         */
        val Empty = PublicationData()
    }
}
