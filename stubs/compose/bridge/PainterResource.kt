// Bridge for androidx.compose.ui.res.painterResource(id): Kotlin in compiled form cannot pass its composer.
package compose.bridge

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

/** [changed] is the caller's mask for [id]; the real function works out its own. */
@Suppress("UNUSED_PARAMETER")
fun painterResource(id: Int, composer: Composer, changed: Int): Painter =
    ComposeCall.value(composer) { androidx.compose.ui.res.painterResource(id) }
