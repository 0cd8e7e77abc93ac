/*
 * Bundles a ColorsPalette with a few named colors and writes value equality, hashing and text
 * output for all of them by hand. Only colorsPalette and neutralWhite come from the constructor.
 * The other three colors are all Color.Unspecified, set through a chain of field initializers.
 */
package app.typography

import androidx.compose.ui.graphics.Color

class CustomColorsPalette(
    val colorsPalette: ColorsPalette,
    neutralWhite: Color = Color.Unspecified,
) {

    val neutralWhite: Color = neutralWhite
    val tertiary900: Color = Color.Unspecified
    /**
     * Initializers run top to bottom, so this line must stay below tertiary900 to copy its value.
     */
    val neutral300: Color = tertiary900

    val neutral700: Color = neutral300

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomColorsPalette) return false
        // Equality and hashing cover the same five fields, so equal palettes hash alike.
        val equal = this.colorsPalette == other.colorsPalette &&
                this.neutralWhite == other.neutralWhite &&
                this.tertiary900 == other.tertiary900 &&
                this.neutral300 == other.neutral300 &&
                this.neutral700 == other.neutral700
        return  equal
    }

    override fun hashCode(): Int {
        // isDark is always false
        var result = false.hashCode()
        result = 31 * result + colorsPalette.hashCode()
        result = 31 * result + neutralWhite.hashCode()
        result = 31 * result + tertiary900.hashCode()
        result = 31 * result + neutral300.hashCode()
        result = 31 * result + neutral700.hashCode()
        return  result
    }

    override fun toString(): String {
        return "CustomColorsPalette(isDark=false, colorsPalette=$colorsPalette, neutralWhite=$neutralWhite, tertiary900=$tertiary900, neutral300=$neutral300, neutral700=$neutral700)"
    }
}
