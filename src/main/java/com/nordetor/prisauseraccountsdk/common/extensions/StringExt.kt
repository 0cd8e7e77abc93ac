/*
 * Helpers for strings and alert text: reading the sub claim from a JWT, testing for blank text,
 * and marking text with an inline info icon. withAlert and inlineContent work as a pair through
 * the shared modId key. withAlert leaves a placeholder in the text and inlineContent supplies the
 * icon that fills it, so a Text needs both.
 */
package com.nordetor.prisauseraccountsdk.common.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp
import com.auth0.android.jwt.JWT
import compose.bridge.ComposeCall

/**
 * Returns null when isNull() reports a null receiver. Otherwise it decodes the receiver as a JWT
 * and returns its sub claim as a string, and no decoding error is caught here.
 */
internal fun String?.getIdFromToken(): String? {
    if (this.isNull()) return null
    val token = JWT(this!!)
    val tokenId = token.getClaim("sub").asString()
    return tokenId
}

private const val modId = "infoIcon"
internal fun inlineContent(
    onInfoClick: () -> Unit = {},
): Map<String, InlineTextContent> {
    // Builds the icon and remembers its click handler. When the composer reports no relevant
    // change and is skipping, the whole group is skipped instead.
    val iconContent = androidx.compose.runtime.internal.composableLambdaInstance(-1395069919, true, { _: String, composer: androidx.compose.runtime.Composer, changed: Int ->
                    if ((changed and 0x51) != 16 || !composer.skipping) {
                        val icon = Icons.Outlined.Info
                        val tint = Color.Black
                        val modifier = Modifier.fillMaxWidth(1f)
                        val composerImpl = composer
                        composerImpl.startReplaceGroup(-1190287598)
                        // keeps the click handler while onInfoClick stays the same
                        val clickChanged = composerImpl.changed(onInfoClick)
                        var onClick = composerImpl.rememberedValue()
                        if (clickChanged || onClick === Composer.Empty) {
                            onClick = { onInfoClick() }
                            composerImpl.updateRememberedValue(onClick)
                        }
                        composerImpl.endReplaceGroup()
                        @Suppress("UNCHECKED_CAST")
                        ComposeCall.call(composerImpl) { Icon(icon, "", modifier.clickable(onClick = onClick as () -> Unit), tint) }
                    } else {
                        composer.skipToGroupEnd()
                    }
                },
            )
    // Maps modId to a 40 by 20 sp placeholder centred on the text line, so the icon fills the
    // space where withAlert put its marker.
    return mapOf(
        modId to InlineTextContent(
            Placeholder(
                40.sp,
                20.sp,
                PlaceholderVerticalAlign.Center
            )
        ) { iconContent(it, currentComposer, 0) }
    )
}

/**
 * Null counts as blank. Otherwise the string is trimmed first, so "  " gives true and " a " gives
 * false.
 */
fun String?.isNullOrEmptyOrBlank(): Boolean {
    if (this.isNull()) return true
    return this!!.trim().isEmpty()
}


fun String.withAlert(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(this)
    builder.appendInlineContent(modId, " ")
    return builder.toAnnotatedString()
}
