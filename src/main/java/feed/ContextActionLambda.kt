package feed

import android.content.Context
import app.news.ui.AppUiUtils

/**
 * Type 0 opens the login and any other type the registration; both pass a handler that
 * marks refreshing and reloads the read-later list.
 */
class ContextActionLambda(private val owner: ReadLaterViewModel, private val context: Context, private val type:Int) : () -> Unit {
    override fun invoke():Unit {
        when (type) {
            0 -> AppUiUtils.navigateWithCallbacks(owner.navigationManager, context, null, NewsActionHandler(owner, 3), 6)
            else -> AppUiUtils.startRegistration(owner.navigationManager, context, NewsActionHandler(owner, 5))
        }
    }
}
