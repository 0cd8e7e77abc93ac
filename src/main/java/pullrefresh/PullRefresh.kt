package pullrefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

object PullRefresh {
    /**
     * A box whose [content] can be pulled down to refresh: [onRefresh] runs on the pull and the
     * indicator spins while [refreshing]. A null state, alignment or indicator takes
     * PullToRefreshBox's own (top-start alignment, the default indicator).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun box(
        refreshing: Boolean, onRefresh: Function0<*>, modifier: Modifier?, state: PullToRefreshState?,
        contentAlignment: Alignment?, indicator: Any?, content: Any, composer: Composer, changed: Int
    ) = ComposeCall.call(composer) {
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { onRefresh.invoke() },
            modifier = modifier ?: Modifier,
            state = state ?: rememberPullToRefreshState(),
            contentAlignment = contentAlignment ?: Alignment.TopStart,
            content = composableContent(content)
        )
    }

    /**
     * [content] as the box's content. An `as` cast to a composable function type checks the arity
     * that kotlin's runtime finds first (a compiled composable lambda implements every arity, and
     * the check stops at 2), so the cast is left to the call's plain type check.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> composableContent(content: Any): T = content as T
}
