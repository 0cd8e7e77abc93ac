package app.ui

import app.news.ui.DetailScreens

/**
 * Class назначен идентифицировать текущую страницу, просматриваемую пользователем
 * и обновить информацию об аналитики.
 *
 * @property viewModel An instance of ArticleViewModel to manage application state.
 * @property pageName The name of the page currently being viewed.
 */
class PageNameUpdater(
    private val viewModel: ArticleViewModel,
    private val pageName: String
) {

    /**
     * Updates the analytics information for the current page.
     */
    fun update() {
        // Determine the page content based on the page name
        val pageCategory = DetailScreens.contentForPage(pageName)
        // Update the current content in the analytics manager
        viewModel.analyticsManager.currentContent = pageCategory
        // Clear any previous error information
        viewModel.analyticsManager.errorType = ""
        // Track the page view event with the analytics manager
        viewModel.analyticsManager.trackPageView(null)
    }
}
