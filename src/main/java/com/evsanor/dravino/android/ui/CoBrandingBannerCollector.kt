/*
 * A suspending callback that turns a successful co-branding result into a presentation item and
 * stores it in the view model's state, leaving every other state field as it was.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the loaded co-branding configuration into the view state on the main thread;
 * failed results are ignored.
 */
internal class CoBrandingBannerCollector(
    private val viewModel: NewOrderViewModel
) : suspend (Result<CoBrandingConfigurationEntity>) -> Unit {
    override suspend fun invoke(result: Result<CoBrandingConfigurationEntity>) {
        result.getOrNull()?.also { coBrandingConfigurationEntity ->
            withContext(Dispatchers.Main) {
                // The state is read inside the main-thread block, just before setState, so the
                // copy is built from the value current at that moment.
                val state = viewModel.viewState.value
                viewModel.setState(
                    state.copy(
                        coBrandingConfigurationItem = CoBrandingConfigurationItem
                            .fromEntity(coBrandingConfigurationEntity)
                    )
                )
            }
        }
    }
}
