/*
 * Handles detail-screen events chosen by eventType. Event 0 applies the loaded detail and restarts
 * the read-article timer, 1 stores a premium flag, 2 hides the dropdown message, and any other
 * value reloads the article and ads.
 */
package app.detail

class DetailEventHandler(
    val viewModel: NewsDetailViewModel,
    val eventType: Int
) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        if (this.eventType != 0) {
            if (this.eventType != 1) {
                if (this.eventType != 2) {
                    this.viewModel.loadArticleIfNeeded()
                    this.viewModel.loadAds(this.viewModel.articleParams.url)
                } else {
                    val uiState = this.viewModel.uiState
                    var currentViewState = uiState.value
                    // Retries until the copy with the dropdown hidden is written against the same
                    // value it was built from.
                    while (!uiState.compareAndSet(
                            currentViewState,
                            (currentViewState as DetailUiState).copy(showDropdownMessage = false)
                        )) {
                        currentViewState = uiState.value
                    }
                }
            } else {
                // Event 1 requires data to be a Boolean; any other value throws on the cast.
                val hasPremium = data as Boolean
                val uiState = this.viewModel.uiState
                var currentViewState = uiState.value
                while (!uiState.compareAndSet(
                        currentViewState,
                        (currentViewState as DetailUiState).copy(isPremium = hasPremium)
                    )) {
                    currentViewState = uiState.value
                }
            }
        } else {
            // The holder's detail must be non-null here, or the !! throws before any other step
            // runs.
            val detail = this.viewModel.uiStateHolder.value as DetailUiState
            this.viewModel.applyDetail(detail.detail!!)

            // Cancelling first keeps only one timer job alive; the new job replaces the reference
            // in backgroundJob.
            val currentBackground = this.viewModel.backgroundJob
            currentBackground?.cancel(null)

            val timerAction = ReadArticleTimerLambda(this.viewModel)
            this.viewModel.backgroundJob = this.viewModel.launchJob(this.viewModel.launchContext, timerAction)

            this.viewModel.loadArticleIfNeeded()
            this.viewModel.loadAds(this.viewModel.articleParams.url)
        }
    }
}
