// Stands in for the Compose compiler's own call of a @Composable function: compiled-form Kotlin passes its composer here.
package compose.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ComposeCall {
    /** Runs [content] in [composer]'s composition, in a restart group of its own. */
    @JvmStatic
    fun call(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
