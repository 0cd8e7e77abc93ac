package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.model.HubItem
import kotlinx.coroutines.flow.FlowCollector

internal class BrazeCardsCollector(
    private val model: PublicationsHubViewModel
) : FlowCollector<List<HubItem.BrazeBanner>> {
    override suspend fun emit(value: List<HubItem.BrazeBanner>) {
        val hadCards = model.brazeCards.isNotEmpty()
        model.brazeCards = value
        // An empty list still clears the stored cards; sections are rebuilt when cards exist
        // now or existed before.
        if (hadCards || model.brazeCards.isNotEmpty()) {
            model.rebuildSections()
        }
    }
}
