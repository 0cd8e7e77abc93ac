/*
 * Handles one click, chosen by caseIndex, using a Context to navigate or open links. Case 0
 * navigates with two callbacks built around the view model. Case 1 opens the newsletters link from
 * remote config. Case 2 branches on subscription state. Any other index opens consent preferences
 * once the didomi object is ready.
 */
package app.profile

import android.content.Context
import app.consent.PreferencesLauncher
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import androidx.core.os.bundleOf
import velritra.DeferredCallback
import org.json.JSONObject

public class ContextActionLambda(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val caseIndex: Int
) : Function0<Unit> {
    public override fun invoke() {
        when (caseIndex) {
            0 -> AppUiUtils.navigateWithCallbacks(
                viewModel.navigationManager,
                context,
                NavigationLambda(viewModel, 7),
                DeferredCallback(viewModel, 15),
                2
            )
            1 -> {
                val url = viewModel.remoteConfigManager.getRemoteConfig().getString("newsletters_link")
                viewModel.navigationManager.openExternal(context, url, false)
            }
            2 -> {
                // Reads the latest snapshot, so the branch reflects the value
                // CollectSubscriptionLambda last stored; until then isSubscribed is false.
                val isSubscribed = viewModel.uiStateFlow.value.isSubscribed
                val navigationManager = viewModel.navigationManager
                if (isSubscribed) {
                    val configManager = viewModel.remoteConfigManager
                    val edition = viewModel.edition
                    // Per-edition subscription management URLs are stored as a JSON object
                    val url = runCatching {
                        JSONObject(configManager.getRemoteConfig().getString("web_sub_management")).getString(edition)
                    }.getOrDefault("")
                    if (url.isNotEmpty()) AppUiUtils.openUrlExternal(navigationManager, url, context)
                } else {
                    // Filling the placeholder gives the route /subscriptions/landing.
                    val route = "/subscriptions/{type_landing}".replace("{type_landing}", "landing")
                    AppUiUtils.navigateWithTransition(null, NavCommand(route, bundleOf()), navigationManager, 6)
                }
            }
            else -> {
                val didomiUseCase = viewModel.didomiUseCase
                // The launcher is handed to onReady rather than run directly, so the preferences
                // open only after the consent object reports it is ready.
                didomiUseCase.didomi.onReady(PreferencesLauncher(didomiUseCase, context))
            }
        }
    }
}
