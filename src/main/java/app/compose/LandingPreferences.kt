package app.compose

import android.content.SharedPreferences
import analytics.tracking.AnalyticsTracker2
import app.bridge2.DelegatingAdapter
import app.content.model2.UserTier
import image.request.LanguageProvider

/*
 * What the subscription landing's effects (PurchaseStateEffect, PurchaseEventCoroutine) read from
 * the landing view model under the names they use.
 */

/** The app's preference store behind the language provider (a DelegatingAdapter over SharedPreferences). */
internal val LanguageProvider.preferences: DelegatingAdapter
    get() = preferenceStore as DelegatingAdapter

/** The SharedPreferences a DelegatingAdapter store writes to. */
internal val DelegatingAdapter.sharedPreferences: SharedPreferences
    get() = delegate as SharedPreferences

/** The edition the landing is shown in: the language provider's selected edition. */
internal val LandingViewModel.editionProvider: LanguageProvider
    get() = featureFlags

/** The selected edition ("esES" until one is chosen). */
internal fun LanguageProvider.getEdition(): String = currentLanguage()

/**
 * A subscription event ([eventName]) of the plan [productId]: a user event with the plan as the
 * button and the store's order id (when known) as the register type, for [userLevel].
 */
internal fun AnalyticsTracker2.trackEvent(eventName: String, productId: String, orderId: String?, userLevel: UserTier) =
    trackUserEvent(eventName, productId, orderId ?: "", true, userLevel)
