package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.article.ArticleViewModel
import app.billing2.BlockingFeatureConfig
import app.content.model2.AccessLevel

/**
 * The state of the front page's access dialog (a BlockingFeatureConfig: the paywall of the cover,
 * or the speech player's access sheet): shown while the access is neither undefined nor granted.
 * The first button subscribes (the premium landing), the second logs in; [onDismiss] (null: the
 * dialog cannot be dismissed) closes it when [dismissible].
 */
class DialogState(
    val config: BlockingFeatureConfig,
    val onSubscribe: () -> Unit,
    val onLogin: () -> Unit,
    val onDismiss: (() -> Unit)?,
    val dismissible: Boolean
) {
    val visible: Boolean
        get() = config.accessType != AccessLevel.UNDEFINED && config.accessType != AccessLevel.CAN_READ
}

/**
 * The dialog state of [config] for the cover of [viewModel], remembered per config: subscribe opens
 * the premium landing (as the cover's other subscribe action does), log in the account SDK's login.
 */
@Composable
fun rememberDialogState(
    config: BlockingFeatureConfig,
    viewModel: ArticleViewModel,
    onDismiss: (() -> Unit)?,
    dismissible: Boolean
): DialogState {
    val context: Context = LocalContext.current
    return remember(config, viewModel, onDismiss, dismissible) {
        DialogState(
            config,
            { viewModel.openSubscriptionLanding("landing_premium") },
            { viewModel.login(context) },
            onDismiss,
            dismissible
        )
    }
}
