package app.news.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import compose.bridge.ComposeCall

/**
 * The text field of AppUiUtils.labeledInput (its compiled call named it gw.b_2.r), in compiled form: a one-line field
 * showing [value] (or [placeholder] while empty) in [textColor] (packed colour) and [textStyle], each edit handed to
 * [onValueChange], the keyboard's done key handing the current text to [onDone]. Bit i of [defaults] leaves parameter
 * i out: 2 placeholder, 6 textStyle, 8 keyboardOptions. GUESS: the parameter roles come from the one call site.
 */
object TextInput {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun field(
        enabled: Boolean, value: String?, placeholder: String?, onValueChange: (Any?) -> Unit, onDone: (Any?) -> Unit,
        textColor: Long, textStyle: TextStyle?, modifier: Modifier, keyboardOptions: KeyboardOptions?,
        composer: Composer, changed: Int, defaults: Int
    ) = ComposeCall.call(composer) {
        val text = value.orEmpty()
        val color = Color(textColor.toULong())
        val style = (if ((defaults and 0x40) != 0 || textStyle == null) TextStyle.Default else textStyle).copy(color = color)
        BasicTextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = modifier,
            enabled = enabled,
            textStyle = style,
            keyboardOptions = if ((defaults and 0x100) != 0 || keyboardOptions == null) KeyboardOptions(imeAction = ImeAction.Done) else keyboardOptions,
            keyboardActions = KeyboardActions(onDone = { onDone(text) }),
            singleLine = true,
            decorationBox = { inner ->
                Box {
                    if (text.isEmpty() && (defaults and 4) == 0 && placeholder != null) {
                        Text(placeholder, style = style.copy(color = color.copy(alpha = 0.5f)))
                    }
                    inner()
                }
            }
        )
    }
}
