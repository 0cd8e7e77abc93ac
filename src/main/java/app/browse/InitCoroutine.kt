/*
 * Runs the view model's initial load for one video inside the view model's scope, on its
 * dispatcher.
 */
package app.browse

class InitCoroutine(
    private val video: VideoEntity,
    private val viewModel: VideoViewModel,
){
    operator fun invoke() {
        viewModel.launchInScope(
            dispatcher = viewModel.dispatcher,
            block = { viewModel.initialLoad(video) }
        )
    }
}
