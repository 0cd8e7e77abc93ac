package alerts

import kotlinx.coroutines.flow.update

/**
 * The alerts screens' list switches on [viewModel], chosen by [kind] (FadingAlertContent):
 * - 1: the suggestions' "my authors" button: the followed lists, authors first (loadAlerts);
 * - 2/3: the followed lists' authors/tags tab (isAuthor).
 */
class ColorKey(
    private val viewModel: AlertsViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> viewModel.loadAlerts(true, true)
            2 -> viewModel.uiState.update { it.copy(isAuthor = true) }
            3 -> viewModel.uiState.update { it.copy(isAuthor = false) }
            else -> throw IllegalStateException("ColorKey kind $kind")
        }
    }
}
