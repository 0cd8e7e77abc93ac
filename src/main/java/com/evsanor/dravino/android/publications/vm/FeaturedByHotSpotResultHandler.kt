/*
 * Caches a notification titles result, success or failure, on the view model without rebuilding
 * sections or switching threads.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem

internal class FeaturedByHotSpotResultHandler(
    private val model: PublicationsHubViewModel
) {
    suspend fun handle(value: Result<NotificationTitlesItem>) {
        model.cachedNotificationTitles = value
    }
}
