package app.express2

import android.net.Uri
import app.callbacks4.CollectionUtils
import app.express.model.ExpressNews
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.ui.common.UiHelpers
import article.model.NewsPreview
import strings.StringReplacer

class NavigationHandler(private val viewModel: ContentViewModel, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(action: Any?): Any? {
        return when (index) {
            0 -> {
                val element = action as ExpressNews
                val vm = viewModel
                val urls = vm.pendingList
                // Each pending URL becomes a preview holding only its URL. The list is stored as
                // newsList before navigating.
                val previews = ArrayList<NewsPreview>(CollectionUtils.sizeOrDefault(urls, 10))
                for (it in urls) {
                    previews.add(NewsPreview(url = it))
                }
                vm.trackingHelper.store(previews, "newsList")
                val url = element.url
                // Encoding keeps the URL in one path segment, so "a/b" becomes "a%2Fb". A null URL
                // gives the route "/express/".
                val encodedUri = Uri.encode(url ?: "")
                val route = StringReplacer.replace("/express/{uri}", "{uri}", encodedUri)
                val params = UiHelpers.bundleOf(Pair("tail", true))
                val command = NavCommand(route, params)
                AppUiUtils.navigateWithTransition(null, command, vm.navigationManager, 6)
                Unit
            }
            else -> {
                val active = action as Boolean
                // Only true stops speech playback, while false leaves it running.
                if (active) {
                    viewModel.ttsController.stop()
                }
                Unit
            }
        }
    }
}
