package feed

import android.content.Context
import navigation.NavActions

/**
 * Type 0 opens the primary action and any other type the secondary one; both pass a handler that
 * marks refreshing and reloads the read-later list.
 */
class ContextActionLambda(private val owner: ReadLaterViewModel, private val context: Context, private val type:Int) : () -> Unit {
    override fun invoke():Unit {
        when (type) {
            0 -> NavActions.openPrimaryAction(owner.navigator, context, null, NewsActionHandler(owner, 3), 6)
            else -> NavActions.openSecondaryAction(owner.navigator, context, NewsActionHandler(owner, 5))
        }
    }
}
