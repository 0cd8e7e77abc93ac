/*
 * Exchanges the two arguments through subscriptionTokens and reports the outcome on the main
 * dispatcher: null to the callback on Success, the failure's error otherwise.
 */
package app.article

import errors.AppError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import outcome.Failure
import outcome.Success

internal class ResultDispatchAction(
    private val viewModel: ArticleViewModel,
    private val arg1: String,
    private val arg2: String,
    private val callback: (AppError?) -> Unit,
) {
    suspend operator fun invoke() {
        // Any result that is neither Success nor Failure throws NoWhenBranchMatchedException, and
        // the callback is not called.
        when (val result = viewModel.subscriptionTokens.exchange(arg1, arg2)) {
            is Success -> {
                val command = RunCallbackAction(callback)
                withContext(Dispatchers.Main) { command(this) }
            }

            is Failure -> {
                val command = InvokeWithArgAction(callback, result.error)
                withContext(Dispatchers.Main) { command(this) }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
