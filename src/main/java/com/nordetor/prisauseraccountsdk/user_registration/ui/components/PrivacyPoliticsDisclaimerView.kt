/*
 * Draws a registration consent block: a checkbox with a label whose linked phrase opens the
 * privacy policy, a trailing icon button that also opens it, an optional error box and a closing
 * note. The caller owns all state. It passes the checked flag and error text in, and gets back a
 * toggle callback and an open-policy callback, so the view only reflects what the caller holds.
 * ErrorMessage draws the red-tinted message box, and the preview shows the block unchecked with no
 * error.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.ui.component.AnnotatedClickableText
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSimple
import com.nordetor.prisauseraccountsdk.common.ui.component.TextSubTitle
import com.nordetor.prisauseraccountsdk.main.ui.theme.SdkUserAccountTheme
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

@Composable
fun PrivacyPoliticsDisclaimerView(
    privacyPoliticsCheck: Boolean,
    error: String,
    togglePrivacyPoliticsCheck: () -> Unit,
    onPrivacyPolitics: () -> Unit,
) {
    // Read from the SDK-wide AccountManager configuration on each composition; it supplies the
    // label's font families and size.
    val clickableStyle = AccountManager.configuration.styles.infoTextStyle

    Column(
        Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        Row {
            // The new value passed to onCheckedChange is ignored and togglePrivacyPoliticsCheck is
            // called instead, so the caller must invert its own flag. That keeps checkbox taps and
            // label taps behaving the same.
            Checkbox(
                checked = privacyPoliticsCheck,
                modifier = Modifier.size(24.dp),
                onCheckedChange = { togglePrivacyPoliticsCheck() },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.login_sdk_button_default_color)
                ),
            )

            // A transparent divider 6dp wide serves as horizontal spacing between the checkbox and
            // the label.
            Divider(Modifier.width(6.dp), color = Color.Transparent)

            // Custom fonts are not available in the layout preview, so the default family is used there
            AnnotatedClickableText(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 4.dp)
                    .clickable(onClick = { togglePrivacyPoliticsCheck() }),
                text = stringResource(R.string.login_privacy_politics_readed),
                clickablePhrases = listOf(stringResource(R.string.privacy_preferences_description_click)),
                fontFamily = if (LocalInspectionMode.current) FontFamily.Default else clickableStyle.fontFamily,
                clickableFontFamily = if (LocalInspectionMode.current) FontFamily.Default else clickableStyle.clickableFontFamily,
                fontSize = clickableStyle.fontSizeSp.sp,
                color = colorResource(R.color.login_sdk_accept_privacy_text_color),
                onPhraseClick = { onPrivacyPolitics() }
            )

            // The trailing group holds a 1dp-wide vertical separator followed by the icon button,
            // with 13dp of start padding before each.
            Row(
                Modifier
                    .wrapContentWidth()
                    .padding(start = 13.dp, top = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .height(21.dp)
                        .width(1.dp)
                        .background(Color(0xFFEFEFEF))
                )

                // The icon only opens the privacy policy and never changes the checked state.
                IconButton(
                    onClick = { onPrivacyPolitics() },
                    modifier = Modifier
                        .padding(start = 13.dp)
                        .size(21.dp),
                    content = PrivacyPoliticsDisclaimerViewSingletons.lambda1
                )
            }
        }

        // Transparent dividers act as vertical spacers. With an empty error the two 24dp spacers
        // sit back to back, leaving a 48dp gap above the closing note.
        Divider(Modifier.height(24.dp), color = Color.Transparent)

        // An empty string means there is no error, so the message box is left out entirely.
        if (error.isNotEmpty()) ErrorMessage(Modifier.fillMaxWidth(), error)
        Divider(Modifier.height(24.dp), color = Color.Transparent)

        TextSimple(
            text = stringResource(R.string.login_accept_all_privacy_terms),
            fontSize = 12.sp
        )
    }
}

/**
 * The caller's modifier is applied first and then extended. The 3dp top padding lies outside the
 * background and the 12dp padding lies inside it, so the box keeps a small gap above it and inner
 * spacing around its content.
 */
@Composable
fun ErrorMessage(modifier: Modifier = Modifier, error: String) {
    Box(
        modifier =
        modifier
            .fillMaxWidth()
            .padding(top = 3.dp)
            .background(colorResource(R.color.login_sdk_error_background))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The cross icon is tinted with the same colour as the message text. Its 1dp top
            // padding moves it down within the top-aligned row.
            Image(
                painter = painterResource(R.drawable.ic_login_sdk_cross),
                contentDescription = stringResource(R.string.error),
                modifier = Modifier
                    .size(12.dp)
                    .padding(top = 1.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.login_sdk_error_text))
            )
            Spacer(Modifier.width(6.dp))
            TextSubTitle(
                text = error,
                fontSize = 14.sp,
                color = colorResource(R.color.login_sdk_error_text),
            )
        }
    }
}

/**
 * Renders the view unchecked with an empty error and no-op callbacks. In preview,
 * LocalInspectionMode is true, so the label falls back to the default font family.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {

    SdkUserAccountTheme {
        PrivacyPoliticsDisclaimerView(false, "", {}, {})
    }
}
