// Bridge for androidx.compose.foundation.layout.Spacer(modifier): Kotlin in compiled form cannot pass its composer.
package compose.bridge

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** [changed] is the caller's mask for [modifier]; the real Spacer works out its own. */
@Suppress("UNUSED_PARAMETER")
fun Spacer(modifier: Modifier, composer: Composer, changed: Int) =
    ComposeCall.call(composer) { androidx.compose.foundation.layout.Spacer(modifier) }
