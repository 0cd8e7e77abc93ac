package app.images

import android.content.Context

/**
 * Implements Function0 so an instance can be passed wherever a () -> Unit callback is expected.
 */
class UrlOpenAction(
    private val viewModel: NewsViewModel,
    private val context: Context,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        // Only 0 selects the upgrade page. Every other value of kind opens the other-device
        // notice.
        when (kind) {
            // Upgrade offer shown when the reading cap is reached
            0 -> viewModel.navigationManager.openExternal(
                context,
                "https://news.example/suscripciones/digital/premium/upgrade/cap/?utm_medium=interno&utm_source=autopromo&utm_campaign=YYYY_MM_ep_and_capping",
                false
            )
            // Notice about the account being used on another device
            else -> viewModel.navigationManager.openExternal(
                context,
                "https://news.example/suscripciones/digital/aviso-uso-cuenta-en-otro-dispositivo/",
                false
            )
        }
    }
}
