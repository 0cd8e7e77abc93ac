package app.compose3

import motion.g_2
import u1.f0_2
import u2.g1_2

/**
 * Every colour defaults to f0_2.k except pressedColor, which defaults to f0_2.j.
 */
data class EpButtonStyle(
    val backgroundColor: Long = f0_2.k,
    val pressedColor: Long = f0_2.j,
    val focusedColor: Long = f0_2.k,
    val borderColor: Long = f0_2.k,
    val textColor: Long = f0_2.k,
    val textStyle: g1_2 = g1_2.d,
    val innerPadding: Float = 0f,
) {
    /**
     * The fields are listed in the same order that equals and hashCode use.
     */
    public override fun toString(): String = "EpButton(backgroundColor=" + f0_2.i(backgroundColor) + ", pressedColor=" + f0_2.i(pressedColor) + ", focusedColor=" + f0_2.i(focusedColor) + ", borderColor=" + f0_2.i(borderColor) + ", textColor=" + f0_2.i(textColor) + ", textStyle=" + textStyle + ", innerPadding=" + g_2.b(innerPadding) + ")"

    public override fun hashCode(): Int = (((((backgroundColor.hashCode() * 31 + pressedColor.hashCode()) * 31 + focusedColor.hashCode()) * 31 + borderColor.hashCode()) * 31 + textColor.hashCode()) * 31 + textStyle.hashCode()) * 31 + innerPadding.hashCode()

    /**
     * Colours are compared with f0_2.c and padding with g_2.a, not with ==. A field added here
     * must also be added to hashCode, or equal styles could hash differently.
     */
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is EpButtonStyle -> false
        !f0_2.c(backgroundColor, other.backgroundColor) -> false
        !f0_2.c(pressedColor, other.pressedColor) -> false
        !f0_2.c(focusedColor, other.focusedColor) -> false
        !f0_2.c(borderColor, other.borderColor) -> false
        !f0_2.c(textColor, other.textColor) -> false
        textStyle != other.textStyle -> false
        !g_2.a(innerPadding, other.innerPadding) -> false
        else -> true
    }

    companion object
}
