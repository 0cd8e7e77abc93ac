/*
 * Keeps a state flow of banner items built from the Braze content cards aimed at this device, and
 * logs their impressions and clicks back to Braze. After startListening registers the subscriber,
 * each content-cards update replaces the stored cards, logs first-time impressions, and publishes
 * the mapped list to cardsFlow. logCardClick looks up ids only among the cards from the latest
 * update.
 */
package com.evsanor.dravino.android.publications.repository

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.util.isForTargetDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrazeRepository(
    private val braze: Braze,
    private val mapper: BrazeCardsMapper
) {
    private val _cardsFlow = MutableStateFlow(listOf<HubItem.BrazeBanner>())
    val cardsFlow: StateFlow<List<HubItem.BrazeBanner>> = _cardsFlow

    /**
     * Holds every captioned image card from the latest update, including cards not meant for this
     * device.
     */
    private var activeContentCards: List<CaptionedImageCard> = emptyList()

    /**
     * Survives across updates, so a card that reappears in a later update is not logged twice.
     */
    private val impressionLoggedCardIds = mutableSetOf<String>()

    private val contentCardsUpdatedSubscriber = IEventSubscriber<ContentCardsUpdatedEvent>{ event ->
        activeContentCards = event.allCards.filterIsInstance<CaptionedImageCard>()
        val targetCards = activeContentCards
            .filter { it.extras.isForTargetDevice() }
        // Impressions are logged once per card, only for the ones shown on this device
        targetCards.filter { impressionLoggedCardIds.add(it.id) }.forEach { it.logImpression() }
        _cardsFlow.value = mapper.mapList(targetCards)
    }

    fun logCardClick(id: String) {
        // An id missing from the latest update logs nothing.
        activeContentCards.find { it.id == id }?.logClick()
    }

    fun startListening() {
        // Removing first means repeated calls leave a single registration rather than stacking
        // duplicate subscribers.
        braze.removeSingleSubscription(contentCardsUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
        braze.subscribeToContentCardsUpdates(contentCardsUpdatedSubscriber)
        // The refreshed cards come back through the subscriber, not as a return value.
        braze.requestContentCardsRefreshFromCache()
    }
}
