/*
 * Wraps CustomInput as an email field with a localized label and an email keyboard, passing the
 * text, error and enabled state through unchanged and leaving edits to the caller's onEmailChange.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.nordetor.prisauseraccountsdk.R

/**
 * Campo de texto para introducir un email; no se muestra si visible es false.
 */
@Composable
fun EmailInput(modifier: Modifier = Modifier, email: String, error: String = "", enabled: Boolean = true, visible: Boolean = true, onEmailChange: (String) ->  Unit) {
    // When visible is false nothing is composed, so the field takes no space in the layout.
    if (visible) {
        // The modifier is passed positionally as CustomInput's first argument.
        CustomInput(
            modifier,
            text = email,
            label = stringResource(R.string.electronic_email),
            onValueChange = onEmailChange,
            error = error,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email),
            enabled = enabled
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // Relies on visible defaulting to true so the preview renders the field.
    EmailInput(modifier = Modifier.padding(), email = "hola", error = "", enabled = true, onEmailChange = { })
}
