package app.pager

import app.images.NewsViewModel

/**
 * The article pager's page callback ("/news/{uri}"): each page reports its index when it is shown,
 * and the view model keeps it as the current article ([NewsViewModel.currentIndex]).
 */
class PageEventHandler(private val viewModel: NewsViewModel) : (Int) -> Unit {
    override fun invoke(pageIndex: Int) {
        viewModel.currentIndex = pageIndex
    }
}
