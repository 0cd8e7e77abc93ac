/*
 * Composable content chosen by kind: 0 shows the subscription screen and any other kind shows the
 * link-account screen. Each is given the view model, the context and the state's current value.
 */
package app.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.screens.NewsComposables
import app.ui.container.ContainerScope

internal class FadingContentLambda(
    private val kind: Int,
    private val viewModel: LandingViewModel,
    private val context: Context,
    private val state: MutableState<UiState>,
) {
    @Composable
    operator fun invoke(scope: ContainerScope) {
        when (kind) {
            0 -> NewsComposables.SubscriptionScreen(viewModel, state.value, context)
            else -> NewsComposables.LinkAccountScreen(viewModel, state.value, context)
        }
    }
}
