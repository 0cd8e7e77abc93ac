package nm

import androidx.compose.ui.graphics.Color

/**
 * The app theme a composition provides through [b_2.i0]: its scheme ([a]) holds the colours
 * ([Scheme.a]), kept as packed Compose colour values (Color.value), the form the compiled screens pass on.
 */
class d_2(@JvmField val a: Scheme) {

    class Scheme(@JvmField val a: Colors)

    /**
     * Colours by the roles the screens give them: r content (text, icons, rules), E body text,
     * p icon tint, w links, q accent, z_3/y the selected plan's header and border, j/g an unselected
     * plan's header and border (j also the plain background), l and n rules and borders, o fills,
     * h cards, F tags, m dialog actions, a/b text and scrim over images. The values are the app
     * palette's (AppTheme): ink text, the primary blue accent, the grey steps.
     */
    class Colors(
        @JvmField val a: Long,
        @JvmField val b: Long,
        @JvmField val g: Long,
        @JvmField val h: Long,
        @JvmField val j: Long,
        @JvmField val l: Long,
        @JvmField val m: Long,
        @JvmField val n: Long,
        @JvmField val o: Long,
        @JvmField val p: Long,
        @JvmField val q: Long,
        @JvmField val r: Long,
        @JvmField val w: Long,
        @JvmField val y: Long,
        @JvmField val z_3: Long,
        @JvmField val E: Long,
        @JvmField val F: Long,
    )

    companion object {
        private fun packed(argb: Long): Long = Color(argb).value.toLong()

        @JvmField
        val light = d_2(
            Scheme(
                Colors(
                    a = packed(0xFFFFFFFF), b = packed(0xFF000000), g = packed(0xFFB7B4B7),
                    h = packed(0xFFFFFFFF), j = packed(0xFFF5F5F5), l = packed(0xFFEFEFEF),
                    m = packed(0xFF0A3D91), n = packed(0xFFB7B4B7), o = packed(0xFFF7F7F9),
                    p = packed(0xFF111111), q = packed(0xFF0A3D91), r = packed(0xFF111111),
                    w = packed(0xFF0A3D91), y = packed(0xFF0A3D91), z_3 = packed(0xFFF2F5FA),
                    E = packed(0xFF4A4A4A), F = packed(0xFFF5F5F5),
                )
            )
        )

        /** The same roles for the dark colour mode: light text and icons on dark backgrounds. */
        @JvmField
        val dark = d_2(
            Scheme(
                Colors(
                    a = packed(0xFFFFFFFF), b = packed(0xFF000000), g = packed(0xFF5C5C5C),
                    h = packed(0xFF1E1E1E), j = packed(0xFF121212), l = packed(0xFF2C2C2C),
                    m = packed(0xFF8AB4F8), n = packed(0xFF5C5C5C), o = packed(0xFF1E1E1E),
                    p = packed(0xFFEEEEEE), q = packed(0xFF8AB4F8), r = packed(0xFFEEEEEE),
                    w = packed(0xFF8AB4F8), y = packed(0xFF8AB4F8), z_3 = packed(0xFF1A2433),
                    E = packed(0xFFCCCCCC), F = packed(0xFF2A2A2A),
                )
            )
        )
    }
}
