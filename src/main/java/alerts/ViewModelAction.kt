package alerts

/**
 * The alerts screens' buttons on [viewModel], chosen by [kind] (FadingAlertContent):
 * - 2: the suggestions' "my tags" button: the followed lists, tags first (loadAlerts);
 * - 3: the "saved" dialog's "go to my list": the followed lists, on the tab of what was saved;
 * - 4: the "deleted" dialog closed: no dialog asked any more (resetState).
 */
class ViewModelAction(
    private val viewModel: AlertsViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> viewModel.loadAlerts(true, false)
            3 -> {
                val action = viewModel.uiState.value.showListDialog
                viewModel.loadAlerts(true, action == FollowAction.AUTHOR || action == FollowAction.UNFOLLOW_AUTHOR)
            }
            4 -> viewModel.resetState()
            else -> throw IllegalStateException("ViewModelAction kind $kind")
        }
    }
}
