/*
 * Optional typefaces for each text role, all null by default; the four typefaces stay mutable.
 */
package app.ui.config2

import android.graphics.Typeface

data class FontViewConfig(
    var authors: Typeface? = null,
    var titlesFont: Typeface? = null,
    var textContentsFont: Typeface? = null,
    var othersFont: Typeface? = null,
    val asRespond: Any? = null,
)
