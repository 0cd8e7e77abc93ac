/*
 * Ignores modelClass, so kind 0 gives FeedState and any other kind gives e_2.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.v1_2
import z5.e_2

class ViewModelFactory2(val kind: Int) : v1_2 {
    override fun create(modelClass: Class<*>): ViewModel = when (kind) {
        0 -> FeedState()
        else -> e_2()
    }
}
