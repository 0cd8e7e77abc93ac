package app.catalog.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads5.CardRenderer
import app.notifications2.NotificationsClickAction
import app.notifications2.NotificationsViewModel
import app.ui.config.IconConfig
import app.ui.config.TopBarConfig
import com.jalrevex.jalrevex.R
import kotlinx.coroutines.CoroutineScope

/**
 * The notifications screen's top bar (ArticleScreen's Scaffold topBar): back (NotificationsClickAction
 * index 1, navigateUp with the right-left transition) and the notifications title, as the
 * alert-tags screen's DetailTopBar. GUESS: [scope] (the screen's coroutine scope) is not needed
 * by the bar itself.
 */
@Composable
fun ComposableSlotLambda(scope: CoroutineScope, viewModel: NotificationsViewModel) {
    CardRenderer.renderTopBar(
        TopBarConfig(
            IconConfig(R.drawable.ic_back, R.string.go_back, onClick = NotificationsClickAction(viewModel, 1)),
            IconConfig(hintText = stringResource(R.string.notif_title)),
        )
    )
}
