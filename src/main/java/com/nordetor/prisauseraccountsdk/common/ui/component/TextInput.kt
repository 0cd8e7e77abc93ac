/*
 * Provides the SDK's text input wrapper and the error hint row shown beneath inputs. TextInput
 * decides whether anything is drawn at all, then hands text, hint, change callback, error and
 * enabled state to CustomInput, which builds the actual field. ErrorSubText lays out a small cross
 * icon, a narrow gap and the error message in one vertically centred row. The icon and the message
 * share one error-hint colour resource.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.ui.InputTextStyle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

@Composable
internal fun TextInput(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    error: String = "",
    enabled: Boolean = true,
    visible: Boolean = true,
    style: InputTextStyle = AccountManager.configuration.styles.inputTextStyle,
    onTextChange: (String) -> Unit
) {
    // Returning before any emission means a hidden input takes no layout space at all.
    if (!visible) return

    // Arguments are passed by position in CustomInput's order, so reordering its parameters could
    // silently swap the text and hint Strings.
    CustomInput(
        modifier,
        text,
        hint,
        onTextChange,
        error,
        enabled = enabled
    )
}

@Composable
fun ErrorSubText(modifier: Modifier = Modifier, error: String = "") {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The error string also serves as the icon's content description.
        Icon(
            painter = painterResource(R.drawable.ic_login_error_cross),
            contentDescription = error,
            modifier = Modifier
                .size(14.dp),
            tint = colorResource(R.color.login_sdk_inputtext_error_hints_text_color)
        )
        // A transparent 4 dp wide divider works as a horizontal spacer between icon and message.
        VerticalDivider(
            modifier = Modifier.width(4.dp),
            color = Color.Transparent
        )
        TextSubTitle(
            text = error,
            fontSize = 12.sp,
            color = colorResource(R.color.login_sdk_inputtext_error_hints_text_color)
        )

    }

}

@Preview
@Composable
private fun Preview() {
    TextInput(
        error = "Nooooo",
        text = "Texto de prueba",
        hint = "Introduce algo",
        onTextChange = {})

}
