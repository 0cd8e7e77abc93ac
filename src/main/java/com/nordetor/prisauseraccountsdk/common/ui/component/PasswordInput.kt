/*
 * Draws a single-line password field on top of CustomInput, masking the text unless the caller
 * marks it visible and showing a show/hide button only once some text is entered. The function
 * holds no state: the caller keeps the password and the visibility flag, gets edits through
 * onPasswordChange and toggle clicks through onVisibilityChange, and passes the new values back
 * in. The previews render the empty, masked, revealed, error and disabled cases inside the SDK
 * theme.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.main.ui.theme.SdkUserAccountTheme

/**
 * The hint defaults to the localized password string, and the error defaults to an empty string
 * that goes to CustomInput unchanged.
 */
@Composable
internal fun PasswordInput(
    modifier: Modifier = Modifier,
    password: String,
    hint: String = stringResource(id = R.string.password),
    isPasswordVisible: Boolean,
    onPasswordChange: (String) -> Unit,
    error: String = "",
    enabled: Boolean = true,
    visible: Boolean = true,
    onVisibilityChange: () -> Unit
) {
    // Nothing is drawn while the input is hidden
    if (!visible) return
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password)
    // Masking only changes what is displayed: with "123456" hidden, six mask characters appear,
    // while onPasswordChange still receives the real text.
    val passwordVisualTransformation = if (isPasswordVisible) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }
    val trailingContent: @Composable () -> Unit = @Composable {
        // With an empty password no toggle is offered, so the first preview shows no icon and the
        // second shows one.
        if (password.isNotEmpty()) {
            // The show drawable goes with revealed text and the hide drawable with masked text.
            val iconId = if (isPasswordVisible) {
                R.drawable.ic_login_error_password_show
            } else {
                R.drawable.ic_login_error_password_hide
            }
            val image = painterResource(id = iconId)
            // A click does not flip anything here; unless the caller changes isPasswordVisible,
            // the masking and the icon stay the same.
            IconButton(onClick = onVisibilityChange) {
                Icon(painter = image, contentDescription = null)
            }
        }
    }
    CustomInput(
        modifier = modifier,
        text = password,
        label = hint,
        onValueChange = onPasswordChange,
        error = error,
        trailingIcon = trailingContent,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        enabled = enabled,
        visualTransformation = passwordVisualTransformation
    )
}

/**
 * Every preview passes no-op callbacks, so typing or toggling in a preview changes nothing on
 * screen.
 */
@Preview
@Composable
private fun Preview() {
    SdkUserAccountTheme {
        PasswordInput(
            password = "",
            isPasswordVisible = false,
            onPasswordChange = {},
            onVisibilityChange = {}
        )
    }
}

@Preview
@Composable
private fun Preview2() {
    SdkUserAccountTheme {
        PasswordInput(
            password = "123456",
            isPasswordVisible = false,
            onPasswordChange = {},
            onVisibilityChange = {}
        )
    }
}

@Preview
@Composable
private fun Preview3() {
    SdkUserAccountTheme {
        PasswordInput(
            password = "123456",
            isPasswordVisible = true,
            onPasswordChange = {},
            onVisibilityChange = {}
        )
    }
}

/**
 * This preview shows how the error text appears together with a masked password.
 */
@Preview
@Composable
private fun Preview4() {
    SdkUserAccountTheme {
        PasswordInput(
            password = "123456",
            isPasswordVisible = false,
            onPasswordChange = {},
            error = "Error",
            onVisibilityChange = {}
        )
    }
}

/**
 * This preview shows a disabled field that still holds text, so the toggle button is drawn.
 */
@Preview
@Composable
private fun Preview5() {
    SdkUserAccountTheme {
        PasswordInput(
            password = "123456",
            isPasswordVisible = false,
            onPasswordChange = {},
            enabled = false,
            onVisibilityChange = {}
        )
    }
}
