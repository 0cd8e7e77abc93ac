/*
 * Reads the user level from sharedHandler's entitlements, then runs InterstitialAdAction on the
 * main dispatcher, so the ad check and display happen there.
 */
package app.article

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UserLevelAdAction(
    private val viewModel: ArticleViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val level = viewModel.sharedHandler.getUserEntitlements().userLevel
        val command = InterstitialAdAction(viewModel, context, level)
        withContext(Dispatchers.Main) { command(this) }
    }
}
