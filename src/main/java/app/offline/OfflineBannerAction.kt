/*
 * Turns an offline-banner action, chosen by an integer kind, into analytics or navigation. Kind 0
 * records a page view named from the view model's current error and connection state. Kind 1
 * applies a right-left transition. Any other kind routes non-subscribers to the subscription
 * landing and applies the transition for subscribers.
 */
package app.offline

import analytics.tracking.AnalyticsTracker2
import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.navigation.NavCommand
import androidx.core.os.bundleOf
import app.news.ui.AppUiUtils
import java.util.Locale

class OfflineBannerAction(val viewModel: OfflineViewModel, val kind: Int) : () -> Unit {
    override fun invoke(): Unit { when (kind) { 0 -> { viewModel.analyticsManager.currentContent = AnalyticsItem("leer sin conexión", "leer sin conexión", null, "leer sin conexión", "", null, ScreenType.OTHER, "portada", null, "leer sin conexión", "leer sin conexión", false)
                    viewModel.analyticsManager.errorType = ""
                    var buttonName: String? = null
                    if (viewModel.uiState.value.showError) {
                        // Error text reduced to lowercase letters, digits and single underscores, without leading or trailing underscores
                        val errorKey = viewModel.uiState.value.error
                            ?.lowercase(Locale.ROOT)
                            ?.replace(Regex("[^a-z0-9]+"), "_")
                            ?.trim('_')
                            .orEmpty()
                        // Example: error "Sin red!" gives key "sin_red", so the event key is built
                        // from "app" and "modeoffline_sin_red"; a blank key or a null build result
                        // falls back to the generic download error name.
                        buttonName = if (errorKey.isBlank()) "app:modeoffline_error_descarga"
                        else AnalyticsTracker2.buildEventKey("app", "modeoffline_$errorKey") ?: "app:modeoffline_error_descarga"
                    } else if (!viewModel.uiState.value.isConnect) {
                        buttonName = "app:modeoffline_sin_conexion"
                    }
                    // When no error is shown and the device is connected, the page view is tracked
                    // with a null name.
                    viewModel.analyticsManager.trackPageView(buttonName)
                }
            1 -> {
                AppUiUtils.applyRightLeftTransition(viewModel.navigationManager)
            }
            else -> { if (!viewModel.uiState.value.isSubscriber)
                    // The route resolves to "/subscriptions/landing" with an empty bundle.
                    AppUiUtils.navigateWithTransition(null, NavCommand("/subscriptions/{type_landing}".replace("{type_landing}", "landing"), bundleOf()), viewModel.navigationManager, 6)
                else if (viewModel.uiState.value.isSubscriber)
                    AppUiUtils.applyRightLeftTransition(viewModel.navigationManager)
            }
        }
    }
}
