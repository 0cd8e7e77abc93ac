package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import compose.bridge.ComposeCall

object ComposeOps {
    /** Runs [content] (a composable lambda) with [value] provided to it and everything below. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun provideLocal(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) = ComposeCall.call(composer) {
        CompositionLocalProvider(value, content = content as @Composable () -> Unit)
    }
}
