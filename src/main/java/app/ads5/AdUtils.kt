package app.ads5

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import animation.FadeVisibility
import app.compose3.EpButtonStyle
import com.amazon.aps.ads.model.b_2 as ApsAdFormat
import com.amazon.aps.ads.model.ApsAdNetwork
import com.jalrevex.jalrevex.R
import dimens.Dimens
import locals.LocalLinkHandler
import app.ui.config.DialogConfig2
import app.ui.config.DialogStyle
import app.ui6.safeClickable as clickableItem
import app.richtext.RichText
import app.richtext.toAnnotatedString
import app.adapter.AppTheme
import aps.ads.ApsAdRequest
import java.util.Locale

object AdUtils {

    @Composable
    fun drawHeader(adConfig: DialogConfig2, drawText: Pair<String, () -> Unit>?) {
        // A null pair draws nothing.
        if (drawText != null) {
            val (title, clickCallBack) = drawText
            val buttonStyle = EpButtonStyle.of(adConfig.style().buttonType)
            with(EpButtonStyle) {
                buttonStyle.Button(
                    text = title.uppercase(Locale.ROOT),
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.blockTopPadding),
                    onClick = clickCallBack
                )
            }
        }
    }

    @Composable
    fun drawAdInfo(
        adConfig: DialogConfig2,
        gameState: DialogStyle = adConfig.style(),
        clickListener: (String) -> Unit = LocalLinkHandler.current,
        adContent: @Composable BoxScope.() -> Unit = {}
    ) {
        Column(
            modifier = Modifier.padding(bottom = Dimens.dialogBottomPadding).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .padding(horizontal = gameState.horizontalPadding)
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(Dimens.smallSpacing))
                adConfig.imageRes?.let { imageRes ->
                    Image(
                        painter = painterResource(imageRes),
                        contentDescription = null,
                        modifier = Modifier.padding(top = Dimens.imageTopPadding).fillMaxWidth(0.5f)
                    )
                }
                Text(
                    text = adConfig.title.toAnnotatedString(),
                    modifier = Modifier
                        .fillMaxWidth(gameState.contentWidthFraction)
                        .padding(top = Dimens.sectionSpacing),
                    color = AppTheme.colors.primaryText,
                    textAlign = gameState.textAlign,
                    inlineContent = adConfig.inlineContent,
                    style = gameState.titleStyle
                )
                // Blank subtitle, info and link texts are skipped entirely.
                if (!adConfig.subtitle.isBlank()) {
                    Text(
                        text = adConfig.subtitle.toAnnotatedString(),
                        modifier = Modifier
                            .fillMaxWidth(gameState.contentWidthFraction)
                            .padding(top = Dimens.subtitleTopPadding),
                        color = AppTheme.colors.secondaryText,
                        textAlign = gameState.textAlign,
                        inlineContent = adConfig.inlineContent,
                        style = AppTheme.typography.subtitle
                    )
                }
                for (paragraph in adConfig.paragraphs) {
                    RichText(
                        paragraph,
                        Modifier
                            .fillMaxWidth(gameState.contentWidthFraction)
                            .padding(top = Dimens.paragraphTopPadding)
                    )
                }
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
            // Shown while the scrollable content continues below
            FadeVisibility(visible = scrollState.canScrollForward, durationMillis = 100) {
                HorizontalDivider()
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = gameState.horizontalPadding)
                    .padding(top = Dimens.subtitleTopPadding)
            ) {
                if (!adConfig.info.isBlank()) {
                    Row(
                        modifier = Modifier
                            .padding(top = Dimens.blockTopPadding)
                            .background(gameState.infoBackgroundColor)
                            .padding(Dimens.infoBoxPadding)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier.size(Dimens.infoIconSize),
                            tint = gameState.accentColor
                        )
                        Text(
                            text = adConfig.info.toAnnotatedString(),
                            modifier = Modifier.padding(start = Dimens.smallSpacing, top = Dimens.infoTextTopPadding),
                            color = gameState.accentColor,
                            style = AppTheme.typography.caption
                        )
                    }
                }
                Box {
                    adContent()
                }
                // The primary button is drawn above the secondary one.
                drawHeader(adConfig, adConfig.primaryButton)
                drawHeader(adConfig, adConfig.secondaryButton)
                val linkText = adConfig.link?.first
                if (linkText != null && !linkText.isBlank()) {
                    Text(
                        text = linkText.toAnnotatedString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableItem(onClick = { adConfig.link?.second?.invoke() })
                            .semantics { role = Role.Button }
                            .padding(top = Dimens.linkTopPadding),
                        color = if (linkText is AnnotatedString) AppTheme.colors.primaryText else gameState.accentColor,
                        textDecoration = if (gameState.underlineLinks && linkText !is AnnotatedString) {
                            TextDecoration.Underline
                        } else {
                            null
                        },
                        textAlign = TextAlign.Center,
                        style = AppTheme.textStyles.link
                    )
                }
            }
        }
    }

    @JvmStatic
    fun buildAdRequest(
        slotUuid: String?,
        adSize: ApsAdFormat,
        customEventExtras: Bundle,
    ): ApsAdRequest {
        // Each step below has its own try block, so a failure is logged and the later steps still
        // run. The request is always returned.
        val apsAdRequest = ApsAdRequest(slotUuid, zb.g_2(ApsAdNetwork.ADMOB))

        try {
            customEventExtras.getSerializable("amazon_custom_event_slot_info_extra")
        } catch (e: Exception) {
            rr.b_2.T(
                ic.b_2.FATAL,
                ic.c_2.EXCEPTION,
                "Exception while retrieving ADMOB_SLOT_INFO_EXTRA_KEY in Bundle",
                e
            )
        }

        zb.j_2.a(adSize)
        try {
            apsAdRequest.v = adSize
            apsAdRequest.k()
        } catch (e: RuntimeException) {
            rr.b_2.T(
                ic.b_2.FATAL,
                ic.c_2.EXCEPTION,
                "API failure:ApsAdRequest - setApsAdFormat",
                e
            )
        }

        try {
            // The privacy values are copied only when their key is present and q0_2.k returns
            // false for the value.
            if (!customEventExtras.isEmpty) {
                if (customEventExtras.containsKey("aps_privacy") &&
                    !com.amazon.device.ads.q0_2.k(customEventExtras.getString("aps_privacy"))
                ) {
                    apsAdRequest.g("aps_privacy", customEventExtras.getString("aps_privacy"))
                }

                if (customEventExtras.containsKey("us_privacy") &&
                    !com.amazon.device.ads.q0_2.k(customEventExtras.getString("us_privacy"))
                ) {
                    apsAdRequest.g("us_privacy", customEventExtras.getString("us_privacy"))
                }
            }
        } catch (e: RuntimeException) {
            rr.b_2.T(
                ic.b_2.FATAL,
                ic.c_2.EXCEPTION,
                "Failed to get CCPA consent from customEventExtras",
                e
            )
        }

        return apsAdRequest
    }

    /**
     * Flips only 'A'..'Z' with XOR 32, which turns them into lowercase, so "AbC-1" becomes
     * "abc-1". The input instance is returned unchanged when it has no such character, and the
     * copy is made only at the first match.
     */
    fun toUpperAscii(string: String): String {
        var string2: String? = null
        val length = string.length
        var i = 0
        while (i < length) {
            if (string[i] < 'A' || string[i] > 'Z') {
                i++
            } else {
                val charArray = string.toCharArray()
                while (i < length) {
                    if (charArray[i] >= 'A' && charArray[i] <= 'Z') {
                        charArray[i] = (charArray[i].code xor 32).toChar()
                    }
                    i++
                }
                string2 = String(charArray)
                break
            }
        }
        return string2 ?: string
    }

    fun equalsIgnoreAsciiCase(string: String, string2: String): Boolean {
        val length = string.length
        // Same instance means equal. The length check then lets the loop index both strings
        // safely.
        if (string === string2) {
            return true
        }
        if (length != string2.length) {
            return false
        }
        var i = 0
        while (i < length) {
            val c = string[i]
            val c2 = string2[i]
            if (c == c2) {
                i++
            } else {
                if (((c.code or 32) - 97).toChar() >= '\u001a' || ((c2.code or 32) - 97).toChar() != ((c.code or 32) - 97).toChar()) {
                    return false
                }
                i++
            }
        }
        return true
    }

    /**
     * Flips only 'a'..'z' with XOR 32, which turns them into uppercase, so "abC" becomes "ABC".
     * Other characters, including non-ASCII letters, are left as they are.
     */
    fun toLowerAscii(string: String): String {
        var string2: String? = null
        val length = string.length
        var i = 0
        while (i < length) {
            if (string[i] < 'a' || string[i] > 'z') {
                i++
            } else {
                val charArray = string.toCharArray()
                while (i < length) {
                    if (charArray[i] >= 'a' && charArray[i] <= 'z') {
                        charArray[i] = (charArray[i].code xor 32).toChar()
                    }
                    i++
                }
                string2 = String(charArray)
                break
            }
        }
        return string2 ?: string
    }

    fun applyFontVariations(
        typeface: Typeface?,
        settings: FontVariation.Settings,
        context: Context
    ): Typeface? {
        // A null typeface gives null, and empty settings return the input unchanged.
        if (typeface == null) return null
        val variationSettings = settings.settings
        if (variationSettings.isEmpty()) return typeface
        // The Paint is created only once and stored back with set, so later calls reuse it.
        val tlPaint = threadLocalPaint
        var paint = tlPaint.get()
        if (paint == null) {
            paint = Paint()
            tlPaint.set(paint)
        }
        // The typeface must be set before the variation settings, because they apply to the
        // Paint's current typeface.
        paint.typeface = typeface
        val density = Density(context)
        // Joined with ", ", for example "'wght' 700.0, 'wdth' 75.0". Density is passed so axis
        // values given in dp or sp can be converted.
        val fontVariationSettings = variationSettings.joinToString { setting ->
            "'${setting.axisName}' ${setting.toVariationValue(density)}"
        }
        paint.fontVariationSettings = fontVariationSettings
        return paint.typeface
    }

    fun setAdMobVersion() {
        if (!d2.f_2.X("admob-6.0.0")) {
            rr.b_2.d = "admob-6.0.0"
        }
        hc.b_2.f = "admob-6.0.0"
    }
}

/** One Paint a thread, kept for applyFontVariations (compose ui-text's TypefaceCompatApi26 keeps its own the same way). */
private val threadLocalPaint = ThreadLocal<Paint>()

/*
 * drawAdInfo's names for the DialogConfig2/DialogStyle this version has (as SlidingContainerContent
 * reads them): the style is the config's resolved one; the content width is the title fit, the
 * info box is drawn on the tertiary colour, the accent (info and plain links) is the link colour.
 * Both buttons use the primary button style, as the one buttonType of drawHeader did.
 */
@Composable
private fun DialogConfig2.style(): DialogStyle = resolveStyle()
private val DialogConfig2.imageRes get() = imgRes
private val DialogConfig2.subtitle get() = subTitle
private val DialogConfig2.paragraphs get() = lists
private val DialogConfig2.info get() = tooltip
private val DialogConfig2.primaryButton get() = button1
private val DialogConfig2.secondaryButton get() = button2
private val DialogStyle.contentWidthFraction get() = titleFit
private val DialogStyle.infoBackgroundColor get() = tertiaryColor
private val DialogStyle.accentColor get() = linkTextColor
private val DialogStyle.underlineLinks get() = linkUnderline
private val DialogStyle.buttonType get() = primaryButton

@Suppress("UnusedReceiverParameter")
private fun EpButtonStyle.Companion.of(style: EpButtonStyle): EpButtonStyle = style

/** A dialog button in this style (ButtonColorsFactory.InputField). */
@Composable
private fun EpButtonStyle.Button(text: String, modifier: Modifier, onClick: () -> Unit) =
    app.compose3.ButtonColorsFactory().InputField(this, text, modifier, onClick = onClick)
