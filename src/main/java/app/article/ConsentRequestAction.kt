/*
 * Passes the stored argument, the view model's scope2 and two CallbackLambda instances, tagged 0
 * and 1, to messagingTokens.J.
 */
package app.article

internal class ConsentRequestAction(
    private val viewModel: ArticleViewModel,
    private val arg: String,
) {
    suspend operator fun invoke() {
        val manager = viewModel.messagingTokens
        manager.J(
            arg,
            viewModel.scope2,
            CallbackLambda(viewModel, 0),
            CallbackLambda(viewModel, 1),
        )
    }
}
