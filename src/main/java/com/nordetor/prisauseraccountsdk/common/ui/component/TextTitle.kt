/*
 * Draws title text with the title style from AccountManager's configuration, built into a single
 * TextStyle. Only size and alignment can be overridden. Color always comes from a color resource,
 * and previews use the default font family.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

@Composable
fun TextTitle(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit? = null,
    textAlign: TextAlign = TextAlign.Start
) {
    val titleStyle = AccountManager.configuration.styles.titleTextStyle
    // A null fontSize uses the configured size, so a fontSizeSp of 22 yields 22.sp.
    val fontSizeState = fontSize ?: titleStyle.fontSizeSp.sp
    val titleColor = colorResource(id = R.color.login_sdk_title_color)
    // The default font family is used while rendered in inspection mode (previews)
    val titleFontFamily = if (LocalInspectionMode.current) FontFamily.Default else titleStyle.fontFamily

    // Letter spacing and line height stay fixed at -0.1.sp and 27.sp whatever size the style
    // gives.
    Text(
        modifier = modifier,
        text = text,
        style = TextStyle(
            color = titleColor,
            fontSize = fontSizeState,
            fontFamily = titleFontFamily,
            letterSpacing = (-0.1).sp,
            textAlign = textAlign,
            lineHeight = 27.sp
        )
    )
}

@Preview
@Composable
private fun Preview(){
    TextTitle(text = "Prueba de texto")
}
