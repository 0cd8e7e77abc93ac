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

    /** Runs [content] in [composer]'s composition and returns what it returns. */
    @JvmStatic
    fun <T> value(composer: Composer, content: @Composable () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return (content as (Composer, Int) -> T).invoke(composer, 0)
    }
}
