package app.ads5

import kotlinx.coroutines.CoroutineScope
import s1.w_2

/**
 * When isFavourite is false the block does nothing; callbacks.b runs only when it is true.
 */
public fun toggleCoroutine(isFavourite: Boolean, callbacks: w_2): suspend CoroutineScope.() -> Unit = {
    if (isFavourite) {
        callbacks.b()
    }
}
