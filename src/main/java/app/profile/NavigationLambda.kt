/*
 * Handles a click on a profile row, chosen by caseIndex. Most cases push a NavCommand with an
 * empty bundle through AppUiUtils.navigateWithTransition. Cases 0 and 6 instead queue a
 * HomeNavHandler with a ModalOut transition. Any other index only marks the user as loading in the
 * shared UI state.
 */
package app.profile

import app.animation.TransitionType
import app.navigation.NavCommand
import app.navigation2.HomeNavHandler
import app.news.ui.AppUiUtils
import app.screens.NewsComposables
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.update

public class NavigationLambda(
    private val viewModel: ProfileViewModel,
    private val caseIndex: Int
) : Function0<Unit> {
    public override fun invoke() {
        when (caseIndex) {
            0 -> {
                val navigationManager = viewModel.navigationManager
                // The navigation manager is both the queue and an argument of the handler; case 6
                // runs this same code.
                navigationManager.enqueue(HomeNavHandler(TransitionType.ModalOut, navigationManager, 0) as (Any?) -> Unit)
            }
            1 -> AppUiUtils.navigateWithTransition(
                null,
                NavCommand("/myzone/editions", bundleOf()),
                viewModel.navigationManager,
                6
            )
            2 -> AppUiUtils.navigateWithTransition(
                null,
                NavCommand("readlater", bundleOf()),
                viewModel.navigationManager,
                6
            )
            3 -> {
                // When offlineEdition is null the click does nothing; otherwise the path is run
                // through NewsComposables.urlEncode before it fills the route placeholder.
                val editionPath = viewModel.getEditionUseCase.offlineEdition
                if (editionPath != null) {
                    val route = "OFFLINE/frontPage/{pathOffline}".replace(
                        "{pathOffline}",
                        NewsComposables.urlEncode(editionPath)
                    )
                    AppUiUtils.navigateWithTransition(null, NavCommand(route, bundleOf()), viewModel.navigationManager, 6)
                }
            }
            4 -> {
                // Filling the placeholder gives the route /alerts/home/author.
                val route = "/alerts/home/{type}".replace("{type}", "author")
                AppUiUtils.navigateWithTransition(null, NavCommand(route, bundleOf()), viewModel.navigationManager, 6)
            }
            5 -> AppUiUtils.navigateWithTransition(
                null,
                NavCommand("/myzone/contactUs", bundleOf()),
                viewModel.navigationManager,
                6
            )
            6 -> {
                val navigationManager = viewModel.navigationManager
                navigationManager.enqueue(HomeNavHandler(TransitionType.ModalOut, navigationManager, 0) as (Any?) -> Unit)
            }
            else -> viewModel.uiState.update { it.copy(isLoadingUser = true) }
        }
    }
}
