package app.compose

import androidx.compose.runtime.Composer

/**
 * The step R8 outlined out of compiled composables that remember several values in a row: the
 * current replace group ends, the next one starts under [key], and the slot's remembered value
 * (or [Composer.Empty]) is returned.
 */
object GroupOutline {
    @JvmStatic
    fun endAndRemember(composer: Composer, endFlag: Boolean, key: Int): Any? {
        // The flag is the end call's own argument in the compiled form; false ends a replace group.
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
