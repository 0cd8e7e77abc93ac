package app.ads5

import androidx.compose.runtime.Composer
import compose.bridge.ComposeCall

/**
 * The no-argument composable of CardComposables.kt in compiled form (a Composer and its changed
 * flags), as the restart lambdas of MultiActionFunction call it (Kotlin cannot name that file
 * class, so MultiActionFunction imports this object under its name).
 */
object CardParts {
    /** The file's one composable without arguments: the header logos row. */
    @JvmStatic
    fun CardContent(composer: Composer, changed: Int) = ComposeCall.call(composer) { HeaderLogos() }
}
