/*
 * Holds a button style's colors, text style and inner padding as an immutable value whose equality
 * and hash cover all seven fields.
 */
package app.compose3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every color defaults to Unspecified except pressedColor, which defaults to Transparent;
 * innerPadding defaults to 0.dp.
 */
data class EpButtonStyle(
    val backgroundColor: Color = Color.Unspecified,
    val pressedColor: Color = Color.Transparent,
    val focusedColor: Color = Color.Unspecified,
    val borderColor: Color = Color.Unspecified,
    val textColor: Color = Color.Unspecified,
    val textStyle: TextStyle = TextStyle.Default,
    val innerPadding: Dp = 0.dp,
) {
    public override fun toString(): String = "EpButton(backgroundColor=$backgroundColor, pressedColor=$pressedColor, focusedColor=$focusedColor, borderColor=$borderColor, textColor=$textColor, textStyle=$textStyle, innerPadding=$innerPadding)"

    /**
     * Folds the seven fields in declaration order with multiplier 31, matching the fields that
     * equals compares.
     */
    public override fun hashCode(): Int = (((((backgroundColor.hashCode() * 31 + pressedColor.hashCode()) * 31 + focusedColor.hashCode()) * 31 + borderColor.hashCode()) * 31 + textColor.hashCode()) * 31 + textStyle.hashCode()) * 31 + innerPadding.hashCode()

    /**
     * A field added here must also be added to hashCode, or equal styles could hash differently.
     */
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is EpButtonStyle -> false
        backgroundColor != other.backgroundColor -> false
        pressedColor != other.pressedColor -> false
        focusedColor != other.focusedColor -> false
        borderColor != other.borderColor -> false
        textColor != other.textColor -> false
        textStyle != other.textStyle -> false
        innerPadding != other.innerPadding -> false
        else -> true
    }

    /**
     * Left empty so that calls written as EpButtonStyle.name(...) elsewhere can resolve against
     * the companion.
     */
    companion object
}
