package printededition

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.login.PaywallPagerContent
import app.login.PrintedEditionViewModel
import app.login.UiState
import compose.bridge.ComposeCall

/**
 * A page of the printed edition's preview pager (AppUiUtils.printedEditionScreen,
 * "/newspaper/preview/{url}"): page 0 the cover image at [url], every other page the paywall
 * (subscribe, and log in while logged out) — app.login.PaywallPagerContent over [viewModel]'s
 * [uiState].
 */
class PrintedEditionContent(
    private val viewModel: PrintedEditionViewModel,
    private val context: Context,
    private val url: String?,
    private val uiState: State<UiState>
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changed: Int) {
        // collectAsState's state is a MutableState underneath; the page content takes it as one.
        @Suppress("UNCHECKED_CAST")
        val state = uiState as MutableState<UiState>
        ComposeCall.call(composer) {
            with(scope) { PaywallPagerContent(page, viewModel, context, url.orEmpty(), state) }
        }
    }
}
