/*
 * The type code picks one of two jobs. With 0, the argument must be a SavedTags, and every tag and
 * author entry has its active flag pushed through editTag. Any other type expects a back-stack
 * entry and records in the shared splash state whether the route is /splash.
 */
package app.launch

import androidx.navigation.NavBackStackEntry
import app.callbacks3.SavedTags
import kotlinx.coroutines.flow.update
import app.startup.AirshipInitializer as appContext

class EntryCallback(
    private val viewModel: SplashViewModel,
    private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        when (type) {
            0 -> {
                val savedTags: SavedTags = state as SavedTags
                // Null tag or author lists are skipped.
                savedTags.tags?.forEach { dataItem ->
                    appContext.editTag(dataItem.idNotification, dataItem.active)
                }
                savedTags.authors?.forEach { dataItem ->
                    appContext.editTag(dataItem.idNotification, dataItem.active)
                }
            }
            else -> {
                val backStackEntry: NavBackStackEntry = state as NavBackStackEntry
                val onSplash = backStackEntry.destination.route == "/splash"
                viewModel.state.update {
                    SplashState(
                        it.delayed,
                        onSplash
                    )
                }
            }
        }
    }
}
