/*
 * Loads the article detail for a preview item and reports the outcome to a RefreshState callback
 * built with the user's entitlement level. Before loading, it sets hasLessAds from the entitlement
 * manager and fetches entitlements, so both are in place when the callback runs. On success with a
 * detail, it also records the detail's timestamp as the repository's last refresh time and starts
 * ArticleRefreshLoop in the view model scope.
 */
package app.detail

import app.articles.refresh.ArticleRefreshLoop
import app.newsfeed.ContentRenderer as RefreshState
import result.ErrorResult
import result.SuccessResult
import app.wrapper.DefaultPathHolder
import app.wrapper.ValueHolder
import article.model.NewsDetailBusiness as ArticleItem
import article.model.NewsPreview
import kotlinx.coroutines.launch
import velritra.DeferredCallback

class LoadUserEntitlements(
    val viewModel: NewsDetailViewModel,
    val item: NewsPreview
) : suspend () -> Unit {
    override suspend fun invoke() {

        this.viewModel.articleParams.hasLessAds =
            this.viewModel.userEntitlementManager.hasPermission()

        val entitlements = this.viewModel.connectivityProvider.fetchEntitlements()

        val userLevel = entitlements.userLevel

        val repository = this.viewModel.editionRepository
        val uri = this.item.url
        val scope = this.viewModel.scope
        val isDarkTheme = this.viewModel.articleParams.darkMode

        // The same callback handles the first result directly and later refreshes through the
        // DeferredCallback wrapper.
        val callback = RefreshState(this.viewModel, this.item, userLevel, 2)

        val result = repository.detailRepo.loadNewsDetail(uri)
        when (result) {
            is SuccessResult -> {
                val detail = result.value as ArticleItem?
                if (detail != null) {
                    callback.invoke(SuccessResult(detail))

                    val refreshCallback = DeferredCallback(callback, 5)
                    val config = repository.remoteConfig.getFeatureFlags()
                    repository.lastRefreshTime = detail.metadata.timestamp

                    scope.launch {
                        ArticleRefreshLoop(detail, repository, refreshCallback, config, isDarkTheme)
                    }
                } else {
                    // A success carrying null is reported as an error with DefaultPathHolder(3).
                    callback.invoke(ErrorResult(DefaultPathHolder(3)))
                }
            }

            is ErrorResult -> {
                // The error must be a ValueHolder; the cast throws otherwise.
                val error = result.error as ValueHolder
                callback.invoke(ErrorResult(error))
            }
            else -> throw NoWhenBranchMatchedException()
        }

    }
}
