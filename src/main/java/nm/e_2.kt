package nm

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles by the roles the screens give them: n links and notes, s messages,
 * z captions, A credits, B and H labels and counts, F descriptions and price periods, I dialog
 * titles, K body text and dialog actions, L card titles, N durations and "then" prices,
 * O small and struck-through (the caller strikes them) prices, P plan names, T prices, U price decimals.
 */
class e_2(
    @JvmField val n: TextStyle,
    @JvmField val s: TextStyle,
    @JvmField val z: TextStyle,
    @JvmField val A: TextStyle,
    @JvmField val B: TextStyle,
    @JvmField val F: TextStyle,
    @JvmField val H: TextStyle,
    @JvmField val I: TextStyle,
    @JvmField val K: TextStyle,
    @JvmField val L: TextStyle,
    @JvmField val N: TextStyle,
    @JvmField val O: TextStyle,
    @JvmField val P: TextStyle,
    @JvmField val T: TextStyle,
    @JvmField val U: TextStyle,
) {
    companion object {
        private fun style(size: Int, line: Int, weight: FontWeight = FontWeight.Normal) =
            TextStyle(fontSize = size.sp, lineHeight = line.sp, fontWeight = weight)

        @JvmField
        val standard = e_2(
            n = style(14, 20),
            s = style(14, 20),
            z = style(12, 16),
            A = style(11, 14),
            B = style(12, 16, FontWeight.Bold),
            F = style(14, 20),
            H = style(12, 16, FontWeight.Bold),
            I = style(18, 24, FontWeight.Bold),
            K = style(16, 22),
            L = style(16, 22, FontWeight.Bold),
            N = style(12, 16),
            O = style(14, 20),
            P = style(18, 24, FontWeight.Bold),
            T = style(28, 32, FontWeight.Bold),
            U = style(16, 20, FontWeight.Bold),
        )
    }
}
