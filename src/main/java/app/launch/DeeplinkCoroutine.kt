/*
 * Decides the splash wait for a launch, forwards any deeplink URL to analytics after that wait,
 * and then asks the view model to resolve the route. It reads the splash flag from a Compose
 * State, skips the deeplink that is already loading, and writes the delayed flag into the view
 * model's state flow. The wait and the routing run through the view model's launchInScope on the
 * main dispatcher, not in the passed scope.
 */
package app.launch

import android.content.Context
import androidx.core.os.bundleOf
import app.continuation.DeletePreferenceAction
import app.deeplink.DeeplinkEvent
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.State

class DeeplinkCoroutine(
    private val viewModel: SplashViewModel,
    private val delayMs: Long,
    private val deeplink: DeeplinkEvent,
    private val context: Context,
    private val flow: State<SplashState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val s = flow.value
        if (s.onSplash) {
            val effectiveDeeplink = deeplink.url
            // Skip a deeplink that is already being handled
            if (!viewModel.isLoading || !(viewModel.pendingVersion == effectiveDeeplink)) {
                viewModel.isLoading = true
                viewModel.pendingVersion = effectiveDeeplink
                // Only the first start without a deeplink waits for the splash delay
                val effectiveDelay = if (
                    !SplashViewModel.hasShownSplash &&
                    (effectiveDeeplink == null || effectiveDeeplink.isBlank())
                ) delayMs else 0L
                // Set before the launch, so any later invocation gets a zero delay.
                SplashViewModel.hasShownSplash = true
                viewModel.state.update {
                    SplashState(
                        effectiveDelay > 0,
                        it.onSplash
                    )
                }
                viewModel.launchInScope(Dispatchers.Main) {
                    delay(effectiveDelay)
                    val url = deeplink.url
                    // URLs that contain adb_validation, in any case, go to set_assurance_deeplink;
                    // other non-blank URLs are stored as deeplinkUrl.
                    if (url != null && !url.isBlank()) {
                        val isValidation = url.contains("adb_validation", ignoreCase = true)
                        val analyticsManager = viewModel.analyticsManager
                        if (isValidation) {
                            @Suppress("UNCHECKED_CAST")
                            analyticsManager.analyticsSdkBridge.callManager("set_assurance_deeplink", bundleOf("deeplink" to url), DeletePreferenceAction(url, 5) as (AnalyticsManager) -> Unit)
                        } else {
                            analyticsManager.deeplinkUrl = url
                        }
                    }
                    // Runs even for a null or blank URL.
                    viewModel.resolveRoute(deeplink, context, effectiveDelay)
                }
            }
        }
    }
}
