/*
 * Sends an analytics event for an edition change, built from the product's language name and the
 * lowercased edition. It launches tracking on the analytics manager's own scope, so invoke returns
 * without waiting for it.
 */
package app.onboarding3

import analytics.tracking.TrackEditionChange

import kotlinx.coroutines.launch

class EditionChangeTrackingAction(
    private val viewModel: OnboardingViewModel,
    private val edition: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val markwtingProduct = viewModel.getEditionUseCase.getLanguageName()
        // For example, an edition "ES" gives "cambio edicion <language name> es".
        val args = String.format("%s %s %s", "cambio edicion", markwtingProduct, edition.lowercase())

        val analyticsManager = viewModel.analyticsManager
        analyticsManager.scope.launch { TrackEditionChange(analyticsManager, args).track() }
    }
}
