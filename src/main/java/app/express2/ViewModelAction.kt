package app.express2

/**
 * An action of the express digest's view model ([kind] 0 is the only one built, by
 * ComposeContentLambda kind 0): kind 0 is the sticky banner's report, kept in
 * ExpressDetailViewModel.stickyShown (whether the sticky ad shows over the digest).
 */
class ViewModelAction(
    private val viewModel: ExpressDetailViewModel,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.stickyShown = p1
    }
}
