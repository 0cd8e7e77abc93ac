/*
 * Handles list item actions by index. Index 0 stores the pending list as NewsPreview items under
 * "newsList", then navigates to the express detail route for the tapped news with a tail flag. Any
 * other index stops TTS when its boolean action is true. Both branches return Unit.
 */
package app.express2

import android.net.Uri
import app.express.model.ExpressNews
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import androidx.core.os.bundleOf
import article.model.NewsPreview

class NavigationHandler(private val viewModel: ContentViewModel, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(action: Any?): Any? {
        return when (index) {
            0 -> {
                val element = action as ExpressNews
                val vm = viewModel
                // The cast is unchecked, so a non-String element only throws when the loop reads
                // it.
                @Suppress("UNCHECKED_CAST") val urls = vm.pendingList as List<String>
                val previews = ArrayList<NewsPreview>(urls.size)
                for (it in urls) {
                    previews.add(NewsPreview(url = it))
                }
                vm.trackingHelper.store(previews, "newsList")
                val url = element.url
                // Encoding keeps the url as one path segment, so "a/b" becomes "a%2Fb". A null url
                // yields the route "/express/".
                val encodedUri = Uri.encode(url ?: "")
                val route = "/express/{uri}".replace("{uri}", encodedUri)
                val params = bundleOf(Pair("tail", true))
                val command = NavCommand(route, params)
                AppUiUtils.navigateWithTransition(null, command, vm.navigationManager, 6)
                Unit
            }
            else -> {
                val active = action as Boolean
                if (active) {
                    viewModel.ttsController.stop()
                }
                Unit
            }
        }
    }
}
