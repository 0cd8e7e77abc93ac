/*
 * Builds Compose text inputs for the account screens: a field with a floating label, a coloured
 * bottom line and an error row beneath it. CustomInput draws its own label over a TextField whose
 * built-in indicators are transparent. It animates the label between a placeholder spot and a
 * smaller raised spot, using two invisible measuring copies to work out a horizontal nudge.
 * CustomInput2 uses the label slot of OutlinedTextField and animates the label's font size
 * instead. Both keep focus in remembered local state set from onFocusChanged, take text and error
 * from the caller, and share CustomInputIndicator and CustomInputError.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.ui.InputTextStyle
import com.nordetor.prisauseraccountsdk.user_account.AccountManager

/**
 * Keeps no text state of its own, so the caller must feed each onValueChange result back in as
 * text or typing is lost. Any non-empty error switches the text, label and indicator to error
 * colours. The default style is read from AccountManager.configuration when the composable first
 * needs it.
 */
@Composable
@Suppress("FunctionName", "LongParameterList")
fun CustomInput(
    modifier: Modifier = Modifier,
    text: String = "",
    label: String = "",
    onValueChange: (String) -> Unit = {},
    error: String = "",
    focusedIndicatorColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_indicator_color),
    unfocusedIndicatorColor: Color = colorResource(id = R.color.login_sdk_inputtext_unfocused_indicator_color),
    errorColor: Color = colorResource(id = R.color.login_sdk_error_text),
    textColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_text_color),
    errorTextColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_text_color),
    focusedHintColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_hinttext_color),
    unFocusedHintColor: Color = colorResource(id = R.color.login_sdk_inputtext_unfocused_hinttext_color),
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    style: InputTextStyle = AccountManager.configuration.styles.inputTextStyle,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChanged: (Boolean) -> Unit = {},
) {
    val hasError = error.isNotEmpty()
    // Focus is known only through the onFocusChanged modifier below; remember keeps it across
    // recompositions but not across a configuration change.
    var isFocused by remember { mutableStateOf(false) }
    // The label sits as a placeholder only while the field is both empty and unfocused, so
    // focusing an empty field already raises it.
    val hasLabelAsPlaceholder = text.isEmpty() && !isFocused
    // Shrinks the label to 0.75 of its size when raised and restores it to 1 in the placeholder
    // spot, over 150 ms.
    val scaleLabel by animateFloatAsState(
        targetValue = if (hasLabelAsPlaceholder) 1f else 0.75f,
        animationSpec = tween(150),
        label = "labelScale"
    )
    // In the placeholder spot the label drops 22 dp to line up with the input text, and when
    // raised it sits at the top of the box.
    val labelOffsetY by animateDpAsState(
        targetValue = if(hasLabelAsPlaceholder) { 22.dp } else { 0.dp },
        animationSpec = tween(150),
        label = "labelOffsetY"
    )
    // Both widths stay 0 until the measuring texts first lay out, so the nudge computed below is 0
    // on the first frame.
    var labelFullWidth by remember { mutableStateOf(0f) }
    var labelSmallWidth by remember { mutableStateOf(0f) }
    // The bottom line grows from 1 dp to 2 dp on focus and uses the default animation spec, not
    // the 150 ms tween.
    val height = animateDpAsState(targetValue = if(isFocused) { 2.dp } else { 1.dp }, label = "height")
    Column {
        // The fixed 50 dp box stacks the field, the label overlay and the indicator, so their
        // positions come from align and offset.
        Box(modifier = modifier.height(50.dp)) {
            // The field is pushed 5 dp down to leave room for the raised label, and its own
            // indicators are transparent because CustomInputIndicator draws the line. In previews
            // the default font family replaces style.fontFamily.
            TextField(
                modifier = Modifier
                    .offset(y = 5.dp)
                    .fillMaxSize()
                    .onFocusChanged {
                        // Local state is set before the caller's callback runs, so both see the
                        // same focus value.
                        isFocused = it.isFocused
                        onFocusChanged(isFocused)
                    },
                value = text,
                onValueChange = onValueChange,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = TextStyle(
                    color = if (hasError) errorTextColor else textColor,
                    fontSize = style.fontSizeSp.sp,
                    fontFamily = if (LocalInspectionMode.current) FontFamily.Default else style.fontFamily,
                    letterSpacing = 0.sp
                ),
                colors = TextFieldDefaults.colors(
                    disabledTextColor = textColor.copy(alpha = 0.6f),
                    errorTextColor = textColor,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    errorContainerColor = Color.Transparent,
                    cursorColor = if (isFocused) focusedIndicatorColor else textColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                ),
                singleLine = singleLine,
                keyboardOptions = keyboardOptions,
                visualTransformation = visualTransformation,
                trailingIcon = trailingIcon
            )
            // With an empty label no overlay or measuring texts are composed, and only the field
            // and indicator remain.
            if (label.isNotEmpty()) {
                // Error colour wins over focus, so a focused field with an error still shows its
                // label in errorColor.
                val hintTextColor = when {
                    hasError -> errorColor
                    isFocused -> focusedHintColor
                    else -> unFocusedHintColor
                }
                // Invisible copies of the label, used only to measure its full and reduced widths
                Text(
                    text = label,
                    color = Color.Transparent,
                    fontSize = style.fontSizeSp.sp,
                    fontFamily = if (LocalInspectionMode.current) FontFamily.Default else style.fontFamily,
                    letterSpacing = 0.sp,
                    modifier = Modifier.alpha(0f),
                    onTextLayout = { layoutResult ->
                        labelFullWidth = layoutResult.size.width.toFloat()
                    }
                )
                // The second copy uses 0.75 of the font size, the same factor the visible label is
                // scaled to, so its width is the raised label's width.
                Text(
                    text = label,
                    color = Color.Transparent,
                    fontSize = style.fontSizeSp.sp * 0.75f,
                    fontFamily = if (LocalInspectionMode.current) FontFamily.Default else style.fontFamily,
                    letterSpacing = 0.sp,
                    modifier = Modifier.alpha(0f),
                    onTextLayout = { layoutResult ->
                        labelSmallWidth = layoutResult.size.width.toFloat()
                    }
                )
                val labelFullWidthInInputPlaceHolder = 12
                // This is the width lost by shrinking, in pixels from the text layouts.
                val labelPlaceholderScaleDifferences = (labelFullWidth - labelSmallWidth)
                // The nudge is 0 at scale 1 and grows as the label shrinks. Example: full 120,
                // small 90, scale 0.75 gives 0.25 × 30 / 6 = 1.25, so x becomes 12 + 1.25 = 13.25
                // dp.
                val labelPlaceholderXOffset = (1 - scaleLabel) * labelPlaceholderScaleDifferences / 6f
                // The visible label keeps the full font size and shrinks through graphicsLayer
                // around its left-centre origin, so scaling does not re-measure text and the left
                // edge stays put.
                Text(
                    text = label,
                    color = hintTextColor,
                    fontSize = style.fontSizeSp.sp,
                    fontFamily = if (LocalInspectionMode.current) FontFamily.Default else style.fontFamily,
                    letterSpacing = 0.sp,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .offset(
                            x = (labelFullWidthInInputPlaceHolder + labelPlaceholderXOffset).dp,
                            y = labelOffsetY
                        )
                        .graphicsLayer(
                            scaleX = scaleLabel,
                            scaleY = scaleLabel,
                            transformOrigin = TransformOrigin(0f, 0.5f)
                        )
                )
            }
            // The line is pinned to the bottom of the 50 dp box and its height follows the
            // animated 1 dp or 2 dp value.
            CustomInputIndicator(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .height(height.value)
                    .fillMaxWidth(),
                isFocused = isFocused,
                isError = hasError,
                focusedColor = focusedIndicatorColor,
                unfocusedColor = unfocusedIndicatorColor,
                errorColor = errorColor
            )
        }
        // The error row is composed even when error is empty, unlike CustomInput2, which drops it
        // in that case.
        CustomInputError(
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            error = error
        )
    }
}

/**
 * Variant built on OutlinedTextField with its own label slot. It has no visualTransformation
 * parameter and never reports focus to the caller, and it shows the error row only while error is
 * non-empty.
 */
@Composable
@Suppress("FunctionName", "LongParameterList")
fun CustomInput2(
    modifier: Modifier = Modifier,
    text: String = "",
    label: String = "",
    onValueChange: (String) -> Unit = {},
    error: String = "",
    focusedIndicatorColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_text_color),
    unfocusedIndicatorColor: Color = colorResource(id = R.color.login_sdk_inputtext_unfocused_text_color),
    errorColor: Color = colorResource(id = R.color.login_sdk_error_text),
    cursorColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_text_color),
    errorCursorColor: Color = colorResource(id = R.color.login_sdk_error_text),
    textColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_text_color),
    errorTextColor: Color = colorResource(id = R.color.login_sdk_inputtext_error_text_color),
    focusedHintColor: Color = colorResource(id = R.color.login_sdk_inputtext_focused_hinttext_color),
    unFocusedHintColor: Color = colorResource(id = R.color.login_sdk_inputtext_unfocused_hinttext_color),
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    style: InputTextStyle = AccountManager.configuration.styles.inputTextStyle,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
) {
    val hasError = error.isNotEmpty()
    var isFocused by remember { mutableStateOf(false) }
    // The label drops to a fixed 12 sp once the field has text or focus, otherwise it uses the
    // configured size, e.g. style.fontSizeSp 16 gives 16 sp until the user focuses the field.
    val labelSize = if (text.isNotEmpty() || isFocused) 12.sp else style.fontSizeSp.sp
    // Animates the bare number from the sp value, which the label converts back with .sp.
    val animatedSize by animateFloatAsState(targetValue = labelSize.value, label = "labelSize")
    val height by animateDpAsState(targetValue = if (isFocused) 2.dp else 1.dp, label = "height")
    Column {
        // The caller's modifier sizes the outer box, while the field inside is always full width
        // and 50 dp high.
        Box(modifier = modifier) {
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .onFocusChanged {
                        // Focus is only stored here, and unlike CustomInput no callback is
                        // invoked.
                        isFocused = it.isFocused
                    },
                value = text,
                onValueChange = onValueChange,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = TextStyle(
                    fontSize = style.fontSizeSp.sp,
                    fontFamily = if (LocalInspectionMode.current) FontFamily.Default else style.fontFamily
                ),
                label = {
                    Text(
                        text = label,
                        style = TextStyle(
                            color = if (isFocused) focusedHintColor else unFocusedHintColor,
                            fontSize = animatedSize.sp,
                            fontFamily = if (LocalInspectionMode.current) FontFamily.Default else style.fontFamily
                        )
                    )
                },
                trailingIcon = trailingIcon,
                isError = hasError,
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = if (hasError) errorTextColor else textColor,
                    unfocusedTextColor = textColor,
                    errorTextColor = errorTextColor,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    errorContainerColor = Color.Transparent,
                    cursorColor = if (hasError) errorCursorColor else cursorColor,
                    errorCursorColor = errorCursorColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                )
            )
            // Drawn over the bottom edge of the outlined field, with the same colour precedence as
            // in CustomInput.
            CustomInputIndicator(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .height(height)
                    .fillMaxWidth(),
                isFocused = isFocused,
                isError = hasError,
                focusedColor = focusedIndicatorColor,
                unfocusedColor = unfocusedIndicatorColor,
                errorColor = errorColor
            )
        }
        // With no error the column holds only the field, so the layout gets shorter when the error
        // clears.
        if (hasError) {
            CustomInputError(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                error = error
            )
        }
    }
}

/**
 * Error row: an optional icon, a transparent spacer and the message, all in the error hint colour
 * with fixed sizes.
 */
@Composable
private fun CustomInputError(
    modifier: Modifier = Modifier,
    error: String = "",
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon shows only for a non-empty error, and the error text doubles as its content
        // description.
        if (error.isNotEmpty()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_login_error_cross),
                contentDescription = error,
                modifier = Modifier
                    .padding(top = 1.dp)
                    .size(14.dp),
                tint = colorResource(id = R.color.login_sdk_inputtext_error_hints_text_color)
            )
        }
        // The transparent divider acts only as a small gap between icon and message.
        VerticalDivider(
            modifier = Modifier.height(4.dp),
            color = Color.Transparent
        )
        // The message is always composed, so an empty error still passes an empty string to
        // TextSubTitle.
        TextSubTitle(
            text = error,
            fontSize = 12.sp,
            color = colorResource(id = R.color.login_sdk_inputtext_error_hints_text_color)
        )
    }
}

/**
 * A plain coloured box whose size and shape come entirely from the caller's modifier.
 */
@Composable
private fun CustomInputIndicator(
    modifier: Modifier = Modifier,
    isFocused: Boolean,
    isError: Boolean,
    focusedColor: Color,
    unfocusedColor: Color,
    errorColor: Color,
) {
    Box(
        modifier = modifier.background(
            when {
                // Error takes precedence over focus, so an erroring field keeps errorColor whether
                // focused or not.
                isError -> errorColor
                isFocused -> focusedColor
                else -> unfocusedColor
            }
        )
    )
}

/**
 * Empty, unfocused field, so the label shows in its placeholder spot at full size.
 */
@Preview
@Composable
private fun Preview() {
    CustomInput(
        modifier = Modifier.fillMaxWidth(),
        label = "Correo electr\u00f3nico"
    )
}

@Preview
@Composable
private fun PreviewWithError() {
    // A non-empty error drives the red text, label, line and the error row with its icon.
    CustomInput(
        modifier = Modifier.fillMaxWidth(),
        text = "usuario@correo.example",
        label = "Correo electr\u00f3nico",
        error = "Email no valido"
    )
}

@Preview
@Composable
private fun PreviewWithText() {
    // With text present and no focus, the label renders raised and scaled to 0.75.
    CustomInput(
        modifier = Modifier.fillMaxWidth(),
        text = "usuario@correo.example",
        label = "Correo electr\u00f3nico"
    )
}
