// Bridge for androidx.compose.ui.res.stringResource(id): Kotlin in compiled form cannot pass its composer.
package compose.bridge

import androidx.compose.runtime.Composer

/** [changed] is the caller's mask for [id]; the real function works out its own. */
@Suppress("UNUSED_PARAMETER")
fun stringResource(id: Int, composer: Composer, changed: Int): String =
    ComposeCall.value(composer) { androidx.compose.ui.res.stringResource(id) }
