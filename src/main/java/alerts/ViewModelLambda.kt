package alerts

import app.content.model2.ContentType

/**
 * The alerts lists' item callbacks on [viewModel], chosen by [kind] (FadingAlertContent):
 * - 0/1: a suggested author/tag at index `first` switched to `second` (onAlertToggled);
 * - 2: a followed item (type `first`, id `second`) opened: its alerts page (navigateToAlert).
 */
class ViewModelLambda(
    private val viewModel: AlertsViewModel,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> viewModel.onAlertToggled(ContentType.AUTHOR, first as Int, second as Boolean)
            1 -> viewModel.onAlertToggled(ContentType.TAG, first as Int, second as Boolean)
            2 -> viewModel.navigateToAlert(first as ContentType, second as String)
            else -> throw IllegalStateException("ViewModelLambda kind $kind")
        }
    }
}
