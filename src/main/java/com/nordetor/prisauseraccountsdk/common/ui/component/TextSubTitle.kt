/*
 * Draws subtitle text with the subtitle style from AccountManager's configuration. Callers can
 * override size and color; otherwise it falls back to the configured size and a color resource. In
 * previews the default font family stands in for the configured one.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

@Composable
fun TextSubTitle(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit? = null,
    color: Color? = null,
    textAlign: TextAlign = TextAlign.Start
) {

    val ubTitleStyle = AccountManager.configuration.styles.subTitleTextStyle
    // A null fontSize falls back to the style, so a fontSizeSp of 14 becomes 14.sp.
    val fontSizeState = fontSize ?: ubTitleStyle.fontSizeSp.sp
    val colorState = color ?: colorResource(id = R.color.login_sdk_subtitle_color)
    // The default font family is used while rendered in inspection mode (previews)
    val isInspectionMode = LocalInspectionMode.current
    // Letter spacing and line height are fixed here, so a larger configured size still gets a
    // 17.sp line height.
    Text(
        modifier = modifier,
        text = text,
        fontFamily = if (isInspectionMode) FontFamily.Default else ubTitleStyle.fontFamily,
        fontSize = fontSizeState,
        color = colorState,
        textAlign = textAlign,
        letterSpacing = 0.sp,
        lineHeight = 17.sp
    )
}

@Preview
@Composable
private fun Preview() {
    TextSubTitle(text = "Esto es una prueba")
}
