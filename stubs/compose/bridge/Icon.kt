// Bridge for androidx.compose.material3.Icon(painter, contentDescription, modifier, tint): mangled JVM name (Color tint), and Kotlin cannot pass a composer.
package compose.bridge

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** [tint] is the packed colour; bit 2 of [default] gives the default modifier, bit 3 the default tint. */
@Suppress("UNUSED_PARAMETER")
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
    ComposeCall.call(composer) {
        androidx.compose.material3.Icon(
            painter,
            contentDescription,
            if (default and 4 != 0) Modifier else modifier!!,
            if (default and 8 != 0) LocalContentColor.current else Color(tint.toULong()),
        )
    }
