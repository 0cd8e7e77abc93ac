/*
 * Builds EpButtonStyle presets from the app's theme colours and typography, and draws a clickable
 * text button from one. The companion's colour factories each fill a different set of colour
 * fields. withTextColor, withBackgroundColor and withBorderColor each keep a style's colours and
 * set only its text style and vertical inner padding, to large, medium and small padding
 * respectively. InputField turns the style and text into an annotated title with an optional
 * inline icon. It renders that title as a Text with click handling, button semantics, a rounded
 * background and a border. Every factory reads composition locals through appColors or
 * appTypography, so each must run inside composition.
 */
package app.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import dimens.Dimens
import tracking.TrackingLocals.clickTracker as LocalOnButtonClick
import androidx.compose.foundation.border
import app.richtext.addIcon
import app.adapter.appColors
import app.adapter.appTypography
import app.ui6.safeClickable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.sp
import app.ui.config.IconResult

internal class ButtonColorsFactory {
    companion object {
        @JvmStatic
        @Composable
        fun defaultButtonColors(): EpButtonStyle {
            // Fields not passed here, such as pressedColor, keep EpButtonStyle's own defaults.
            return EpButtonStyle(
                backgroundColor = appColors().primaryBackground,
                borderColor = appColors().primaryContent,
                textColor = appColors().primaryContent
            )
        }

        @JvmStatic
        @Composable
        fun EpButtonStyle.withTextColor(): EpButtonStyle {
            // Extension form: copies the receiver and changes only text style and padding, leaving
            // every colour untouched.
            return copy(
                textStyle = appTypography().buttonText,
                innerPadding = Dimens.verticalPaddingLarge
            )
        }

        @JvmStatic
        @Composable
        fun withBackgroundColor(
            style: EpButtonStyle
        ): EpButtonStyle {
            // Same change as withTextColor but taking the style as a parameter, with medium
            // instead of large padding.
            return style.copy(
                textStyle = appTypography().buttonText,
                innerPadding = Dimens.verticalPaddingMedium
            )
        }

        @JvmStatic
        @Composable
        fun accentColors(): EpButtonStyle {
            // No borderColor is given, so the border InputField draws uses the style's default
            // border colour.
            return EpButtonStyle(
                backgroundColor = appColors().accentBackground,
                pressedColor = appColors().accentPressed,
                textColor = appColors().accentContent
            )
        }

        @JvmStatic
        @Composable
        fun secondaryColors(): EpButtonStyle {
            // No backgroundColor is set, so the background InputField draws uses the style's
            // default.
            return EpButtonStyle(
                borderColor = appColors().accentBackground,
                textColor = appColors().secondaryContent,
                pressedColor = appColors().secondaryPressed
            )
        }

        @JvmStatic
        @Composable
        fun withBorderColor(
            style: EpButtonStyle
        ): EpButtonStyle {
            // Pairs the smaller button text style with the smallest vertical padding of the three
            // padding variants.
            return style.copy(
                textStyle = appTypography().smallButtonText,
                innerPadding = Dimens.verticalPaddingSmall
            )
        }

        @JvmStatic
        @Composable
        fun errorColors(): EpButtonStyle {
            // pressedColor is the same colour as borderColor in this preset.
            return EpButtonStyle(
                backgroundColor = appColors().neutralBackground,
                borderColor = appColors().neutralAccent,
                textColor = appColors().primaryContent,
                pressedColor = appColors().neutralAccent
            )
        }

        @JvmStatic
        @Composable
        fun disabledColors(): EpButtonStyle {
            // Only border, text and pressed colours are set; background keeps the style default.
            return EpButtonStyle(
                borderColor = appColors().neutralAccent,
                textColor = appColors().secondaryContent,
                pressedColor = appColors().neutralBackground
            )
        }
    }

    /**
     * subtitle defaults to text and is what onValueChange receives. onValueChange defaults to the
     * click tracker from the composition local, so a click is reported even when the caller passes
     * only onClick.
     */
    @Composable
    fun InputField(
        style: EpButtonStyle, text: String, modifier: Modifier = Modifier,
        subtitle: String = text, iconRes: Int? = null, contentDescription: String? = null,
        elevation: Float = 1.0f,
        onValueChange: (String) -> Unit = LocalOnButtonClick.current, onClick: () -> Unit
    ) {
        // Keyed on iconRes, text, contentDescription, the style colours and elevation, so any
        // change to them rebuilds the annotated title.
        val (annotatedTittle, svgIconString) = remember(
            iconRes, text, contentDescription, style.textStyle.color, style.textColor, elevation
        ) {
            // A null contentDescription becomes a single space before it reaches addIcon, so
            // addIcon always gets a non-null label.
            addIcon(
                title = text,
                iconRes = iconRes,
                iconColor = style.textStyle.color,
                textColor = style.textColor,
                elevation = elevation,
                contentDescription = contentDescription ?: " "
            )
        }

        // Modifier order matters here: clicks cover the whole wrapped area. Background and border
        // are applied before the padding, so they enclose the padded text rather than only the
        // glyphs.
        Text(
            text = annotatedTittle,
            modifier = modifier
                .wrapContentSize()
                .safeClickable(debounceInterval = style.pressedColor, role = null) {
                    // The tracker gets subtitle before the caller's onClick runs.
                    onValueChange(subtitle)
                    onClick()
                }
                .semantics { role = Role.Button }
                .background(
                    color = style.backgroundColor,
                    shape = RoundedCornerShape(Dimens.cornerRadius)
                )
                .border(
                    Dimens.borderWidth,
                    style.borderColor,
                    RoundedCornerShape(Dimens.cornerRadius)
                )
                .padding(horizontal = Dimens.horizontalPadding, vertical = style.innerPadding),
            color = style.textColor,
            textAlign = TextAlign.Center,
            inlineContent = svgIconString,
            style = style.textStyle
        )
    }
}

/**
 * The button title with its optional icon before it (RichTextKt's addIcon). The icon takes
 * iconColor, or the text colour when iconColor is unspecified; elevation scales its size and
 * contentDescription is the placeholder's alternate text.
 */
private fun addIcon(
    title: String, iconRes: Int?, iconColor: Color, textColor: Color, elevation: Float,
    contentDescription: String
): IconResult = title.addIcon(
    startIconId = iconRes,
    iconSize = 16.sp,
    iconColor = if (iconColor.isSpecified) iconColor else textColor,
    sizeFactor = elevation,
    label = contentDescription
)
