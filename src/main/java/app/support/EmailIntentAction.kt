/*
 * Sends an email through AppUiUtils.sendEmail to one of two fixed recipient addresses, chosen by
 * kind.
 */
package app.support

import android.content.Context
import app.news.ui.AppUiUtils

class EmailIntentAction(
    private val screen: NavigationViewModel,
    private val context: android.content.Context,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        screen.run {
            // Kind 0 selects the contact address; every other value selects the subscriptions
            // address.
            when (kind) {
                0 -> AppUiUtils.sendEmail(context, "contactoapp@news.example")
                else -> AppUiUtils.sendEmail(context, "suscripciones@news.example")
            }
        }
    }
}
