/*
 * Renders plain body text using the simple text style from AccountManager's configuration. Callers
 * may override size, line height and colour. Without overrides, the size comes from the style,
 * line height is 17 sp and colour is the title colour resource.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

@Composable
internal fun TextSimple(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit? = null,
    lineHeight: TextUnit = 17.sp,
    color: Color = colorResource(R.color.login_sdk_title_color),
) {
    // The style is read from the global configuration on every composition, not captured once.
    val simpleTextStyle = AccountManager.configuration.styles.simpleTextStyle
    return Text(
        modifier = modifier,
        text = text,
        // Inspection mode (previews) uses the default font family
        fontFamily = if (LocalInspectionMode.current) FontFamily.Default else simpleTextStyle.fontFamily,
        fontSize = fontSize ?: simpleTextStyle.fontSizeSp.sp,
        color = color,
        letterSpacing = 0.sp,
        lineHeight = lineHeight,
    )
}

@Preview
@PreviewLightDark
@Composable
private fun Preview() {
    TextTitle(text = "Esto es un texto de lo mas normal")
}
