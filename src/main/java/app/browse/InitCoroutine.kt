package app.browse

class InitCoroutine(
    private val video: VideoEntity,
    private val viewModel: VideoViewModel,
){
    /**
     * Hands InitialLoadLambda to launchInScope on the view model's dispatcher.
     */
    operator fun invoke() {
        val initialLoad = InitialLoadLambda(video, viewModel)
        viewModel.launchInScope(
            dispatcher = viewModel.dispatcher,
            info = initialLoad
        )
    }
}
