/*
 * Holds one dialog's content and actions as an immutable value and turns its two flags into a
 * DialogStyle on request. Equality, hash and text form are written by hand over the constructor
 * properties, so two configs match only when every field matches, including the callback objects.
 * resolveStyle first picks a colour set from isSubscriptionDialog and then a title layout from
 * isCenteredLargeText. It keeps the result in a per-instance cache that equals and hashCode
 * ignore.
 */
package app.ui.config

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.adapter.AppTheme
import dimens.Dimens
import app.compose3.ButtonColorsFactory as ButtonStyle

/**
 * The lambdas in button1, button2, link and onDismiss take part in equality, and a Kotlin function
 * object compares by identity. Two configs built with separate lambda instances are therefore
 * unequal even when every label and text matches.
 */
class DialogConfig2(
    val isVisible: Boolean = true,
    val imgRes: Int? = null,
    val title: CharSequence = "",
    val subTitle: CharSequence = "",
    val lists: List<CharSequence?> = emptyList(),
    val tooltip: CharSequence = "",
    val inlineContent: Map<String, InlineTextContent> = emptyMap(),
    val isSubscriptionDialog: Boolean = false,
    val isCenteredLargeText: Boolean = false,
    val button1: Pair<String, (() -> Unit)>? = null,
    val button2: Pair<String, (() -> Unit)>? = null,
    val link: Pair<String, (() -> Unit)>? = null,
    val onDismiss: (() -> Unit)? = null,
    val button1TrackText: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogConfig2) return false
        return isVisible == other.isVisible &&
                imgRes == other.imgRes &&
                title == other.title &&
                subTitle == other.subTitle &&
                lists == other.lists &&
                tooltip == other.tooltip &&
                inlineContent == other.inlineContent &&
                isSubscriptionDialog == other.isSubscriptionDialog &&
                isCenteredLargeText == other.isCenteredLargeText &&
                button1 == other.button1 &&
                button2 == other.button2 &&
                link == other.link &&
                onDismiss == other.onDismiss &&
                button1TrackText == other.button1TrackText
    }

    /**
     * Folds in the same fields that equals compares, in order, with a multiplier of 31, so equal
     * configs always hash equal; a null imgRes, pair, callback or button1TrackText adds 0 at its
     * step.
     */
    override fun hashCode(): Int {
        var hash = isVisible.hashCode()
        hash = 31 * hash // imgSrc, always null
        hash = 31 * hash + (imgRes ?: 0)
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + subTitle.hashCode()
        hash = 31 * hash + lists.hashCode()
        hash = 31 * hash + tooltip.hashCode()
        hash = 31 * hash + inlineContent.hashCode()
        hash = 31 * hash + isSubscriptionDialog.hashCode()
        hash = 31 * hash + isCenteredLargeText.hashCode()
        hash = 31 * hash + (button1?.hashCode() ?: 0)
        hash = 31 * hash + (button2?.hashCode() ?: 0)
        hash = 31 * hash + (link?.hashCode() ?: 0)
        hash = 31 * hash + (onDismiss?.hashCode() ?: 0)
        hash = 31 * hash + (button1TrackText?.hashCode() ?: 0)
        hash = 31 * hash // button2TrackText, always null
        return hash
    }

    /**
     * The text starts with DialogConfig and also reports imgSrc and button2TrackText as null, so
     * log output shows sixteen entries.
     */
    override fun toString(): String =
        "DialogConfig(" +
                "isVisible=$isVisible, " +
                "imgSrc=null, " +
                "imgRes=$imgRes, " +
                "title=$title, " +
                "subTitle=$subTitle, " +
                "lists=$lists, " +
                "tooltip=$tooltip, " +
                "inlineContent=$inlineContent, " +
                "isSubscriptionDialog=$isSubscriptionDialog, " +
                "isCenteredLargeText=$isCenteredLargeText, " +
                "button1=$button1, " +
                "button2=$button2, " +
                "link=$link, " +
                "onDismiss=$onDismiss, " +
                "button1TrackText=$button1TrackText, " +
                "button2TrackText=null" +
                ")"


    /**
     * Holds the style from the first resolveStyle call. It is outside equals, hashCode and
     * toString and is never reset, so later calls return that stored style without reading
     * AppTheme again.
     */
    private var cachedStyle: DialogStyle? = null

    @Composable
    fun resolveStyle(): DialogStyle =
        cachedStyle ?: run {
            // Example: isSubscriptionDialog true and isCenteredLargeText false give
            // bgSuscriptionDefault as the top line and an underlined link in bgNeutral90. The
            // buttons are error-coloured and disabled-coloured, the title uses the AppTheme title
            // text style with titleFit 0.8 and Dimens.dialogTextPadding, and textAlign stays
            // Start.
            val style = if (isSubscriptionDialog) {
                DialogStyle(
                    topLineColor = AppTheme.colors().bgSuscriptionDefault,
                    tertiaryColor = AppTheme.colors().bgSuscription10,
                    linkTextColor = AppTheme.colors().bgNeutral90,
                    linkUnderline = true,
                    primaryButton = ButtonStyle.errorColors(),
                    secondaryButton = ButtonStyle.disabledColors()
                )
            } else {
                // Leaves linkUnderline at its false default. The centered branch below then
                // replaces only titleStyle and textAlign, keeping titleFit 1 and the DialogStyle
                // default horizontal padding.
                DialogStyle(
                    topLineColor = AppTheme.colors().bgPrimary90,
                    tertiaryColor = AppTheme.colors().bgPrimary05,
                    linkTextColor = AppTheme.colors().bgPrimary90,
                    primaryButton = ButtonStyle.accentColors(),
                    secondaryButton = ButtonStyle.secondaryColors()
                )
            }
            (if (isCenteredLargeText) style.copy(
                titleStyle = AppTheme.typography().largeTitle.copy(fontWeight = FontWeight.Light),
                textAlign = TextAlign.Center,
            ) else style.copy(
                titleStyle = AppTheme.textStyles().title,
                titleFit = 0.8f,
                horizontalPadding = Dimens.dialogTextPadding
            ))
                .also { cachedStyle = it }
        }
}
