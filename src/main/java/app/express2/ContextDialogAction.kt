/*
 * Runs a navigation action from a dialog, passing an ExpressEventHandler as the sharing callback;
 * any kind other than 0 first refreshes the profile.
 */
package app.express2

import android.content.Context

import utils.navigateWithCallbacks

class ContextDialogAction(val owner: ExpressDetailViewModel, val context: Context, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                (owner).let {
                    navigateWithCallbacks(it.navigationManager, context, onSharingCallback = ExpressEventHandler(it, 2))
                }
            }
            else -> {
                (owner).let {
                    // The profile refresh is started before navigation; kind 0 skips it.
                    it.refreshProfile()
                    navigateWithCallbacks(it.navigationManager, context, onSharingCallback = ExpressEventHandler(it, 2))
                }
            }
        }
    }
}
