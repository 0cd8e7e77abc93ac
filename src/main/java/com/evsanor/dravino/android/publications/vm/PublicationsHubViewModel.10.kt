package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import java.util.Date

class PublicationsHubViewModel : ViewModel(), BasePublicationsFilterableViewModel {
    private var thumbnailUrl: String? = null

    fun setThumbnailUrl(thumbnailUrl: String?) {
        this.thumbnailUrl = thumbnailUrl
    }

    fun filter(type: LocalStoreFilterAdapter.Item) {
        // Replaces the whole query value, keeping the other query fields and changing only the
        // newspaper filter. Favorites is enabled only for the Favorites item, and repeated folders
        // collapse into one set.
        publicationsQueryFlow.value = publicationsQueryFlow.value.updateFilter {
            it.copy(
                newspaperFilter = it.newspaperFilter.filter(
                    folders = type.foldersFlatSequence().toSet(),
                    isFavoritesEnabled = type is LocalStoreFilterAdapter.Item.Favorites,
                    recentOptions = type.recentHistoryOptions,
                ),
            )
        }
    }

    private suspend fun selectFilter(filter: NewspaperFilter) {
        emitViewEffect(ViewEffect.OnFilterClicked(filter))
    }

    private suspend fun openLink(link: DeepLinkItem?) {
        // With no link the effect carries an empty URL, and the null link is still passed on so
        // the receiver can tell that case apart.
        emitViewEffect(ViewEffect.OpenDeepLink(link?.let(deepLinkHandler::leanplum).orEmpty(), link))
    }

    private fun trackAdImpression(link: DeepLinkItem?) {
        // Only sponsored items count as ad impressions; a null link, a null trackable item or a
        // non-sponsored item records nothing.
        link?.trackableItem?.takeIf(TrackableItem::isSponsored)?.let {
            analyticsTracker.trackAdImpression(it)
        }
    }

    private suspend fun openFreeTrial() {
        emitViewEffect(
            ViewEffect.OpenFreeTrial(
                eligible = false,
                isPremium = false,
            ),
        )
    }

    private suspend fun openDocument(document: FeaturedContentEntity.Document) {
        val event = ImprTrackEventData(
            item = TrackableItem(document.domain),
            params = mapOf(
                "type" to document.interaction.id,
                "value" to document.interaction.value,
            ),
        )
        // The impression is recorded before the effect is emitted, so it is logged even if the
        // document fails to open.
        analyticsTracker.trackEventImpression(event)
        emitViewEffect(ViewEffect.OpenDocument(document))
    }

    private enum class FeaturedSelection {
        SrtatusOption, Title, Menu, Promotions, Link, Menu2, Order
    }

    companion object

    data class LocalStoreFilters(val newspaperFilter: NewspaperFilter, val items: List<LocalStoreFilterAdapter.Item>)

    sealed interface ViewEffect {
        data class OpenDeepLink(val url: String, val link: DeepLinkItem?) : ViewEffect
        data class OpenOrder(val filter: NewspaperFilter?, val cid: String, val date: Date? = null) : ViewEffect
        data class OnFilterClicked(val filter: NewspaperFilter) : ViewEffect
        data class OnSearchClicked(val filter: NewspaperFilter) : ViewEffect
        /**
         * A plain class compares by identity, so two requests for the same permissions are never
         * equal and neither is dropped as a duplicate.
         */
        class RequestPermissions(val permissions: Set<Permission>) : ViewEffect
        data class OpenProduct(val productId: String, val showPurchasedDialog: Boolean) : ViewEffect
        data class OpenFreeTrial(val eligible: Boolean, val isPremium: Boolean) : ViewEffect
        data class HotzoneStatusChanged(val status: StatusItem) : ViewEffect
        data class OpenDocument(val document: FeaturedContentEntity.Document) : ViewEffect
    }
}
