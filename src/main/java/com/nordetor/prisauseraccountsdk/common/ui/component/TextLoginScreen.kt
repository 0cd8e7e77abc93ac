/*
 * Renders login-screen title text styled by the title style in AccountManager's global
 * configuration, which is read again on every composition. Font family and default size come from
 * that style. Colour comes from a resource. Letter spacing and line height are fixed values.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
internal fun TextLoginScreen(
    modifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit? = null,
) {
    val loginScreenTitleTextStyle = AccountManager.configuration.styles.loginScreenTitleTextStyle
    // Size resolution works as follows: a non-null textSize wins, so passing 20.sp ignores the
    // style. With null, the style's fontSizeSp is converted, so 14 becomes 14.sp.
    return Text(
        modifier = modifier,
        text = text,
        // Inspection mode (previews) uses the default font family
        fontFamily = if (LocalInspectionMode.current) FontFamily.Default else loginScreenTitleTextStyle.fontFamily,
        fontSize = textSize ?: loginScreenTitleTextStyle.fontSizeSp.sp,
        color = colorResource(R.color.login_sdk_login_screen_text_color),
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
    )
}

@Preview
@PreviewLightDark
@Composable
private fun Preview() {
    TextSubTitle(text = "Esto es una prueba")
}
