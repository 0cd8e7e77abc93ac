/*
 * Collects the user session's loaded data flow with a ConstraintsCollector bound to this view
 * model and preview item, suspending until the flow completes.
 */
package app.detail

import app.flow.ConstraintsCollector
import article.model.NewsPreview

class CollectRequestFlow(
    val viewModel: NewsDetailViewModel,
    val item: NewsPreview
) : suspend () -> Unit {
    override suspend fun invoke() {
        val flow = viewModel.userSession.loadData()
        val collector = ConstraintsCollector(3, viewModel, item)
        flow.collect(collector)
    }
}
