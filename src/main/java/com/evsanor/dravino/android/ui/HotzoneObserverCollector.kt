/*
 * A suspending callback that, on a successful result, maps the notification titles into a
 * presentation item, stores it on the view model's order model, and then asks the view model to
 * refresh hot-zone information.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies loaded notification titles to the order model on the main thread;
 * failed results are ignored.
 */
internal class HotzoneObserverCollector(
    private val viewModel: NewOrderViewModel
) : suspend (Result<NotificationTitlesEntity>) -> Unit {
    override suspend fun invoke(result: Result<NotificationTitlesEntity>) {
        result.getOrNull()?.also { notificationTitlesEntity ->
            withContext(Dispatchers.Main) {
                viewModel.orderModel.notificationTitlesItem =
                    NotificationTitlesItem.fromEntity(notificationTitlesEntity)
                // This runs after the titles are assigned, in the same main-thread block.
                viewModel.updateHotZoneInfo()
            }
        }
    }
}
