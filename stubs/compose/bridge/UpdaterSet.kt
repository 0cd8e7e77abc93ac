// Bridge for androidx.compose.runtime.Updater.set(value, block) (JVM name set-impl, which Java cannot call).
package compose.bridge

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

object UpdaterSet {
    /** Sets [value] on the node [composer] is at through [block], as Updater(composer).set does. */
    @JvmStatic
    fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) {
        @Suppress("UNCHECKED_CAST")
        Updater<Any?>(composer).set(value, block as Any?.(Any?) -> Unit)
    }
}
