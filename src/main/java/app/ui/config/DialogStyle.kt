/*
 * Bundles the colours, title typography, alignment, padding and button styles that a dialog is
 * drawn with. As a data class it gets equality, hashCode and copy from all ten properties, and
 * only its text form is written by hand with a Style prefix.
 */
package app.ui.config

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import dimens.Dimens
import app.compose3.EpButtonStyle as ButtonStyle

/**
 * The three colours and both button styles have no defaults and must always be passed;
 * DialogConfig2.resolveStyle sets the remaining values through copy.
 */
data class DialogStyle(
    val topLineColor: Color,
    val tertiaryColor: Color,
    val linkTextColor: Color,
    val linkUnderline: Boolean = false,
    val titleStyle: TextStyle = TextStyle.Default,
    val textAlign: TextAlign = TextAlign.Start,
    val titleFit: Float = 1f,
    val horizontalPadding: Dp = Dimens.horizontalPadding,
    val primaryButton: ButtonStyle,
    val secondaryButton: ButtonStyle
) {
    override fun toString(): String =
        "Style(" +
                "topLineColor=$topLineColor, " +
                "tertiaryColor=$tertiaryColor, " +
                "linkTextColor=$linkTextColor, " +
                "linkUnderline=$linkUnderline, " +
                "titleStyle=$titleStyle, " +
                "textAlign=$textAlign, " +
                "titleFit=$titleFit, " +
                "horizontalPadding=$horizontalPadding, " +
                "primaryButton=$primaryButton, " +
                "secondaryButton=$secondaryButton" +
                ")"
}
