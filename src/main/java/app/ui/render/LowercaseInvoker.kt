/*
 * Reads the callback currently held in callbackState and calls it with text lowercased under
 * Locale.ROOT.
 */
package app.ui.render

import androidx.compose.runtime.MutableState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.invokeLowercase(
    text: String,
    callbackState: MutableState<Function1<String, Unit>>,
){
    callbackState.value.invoke(text.lowercase(Locale.ROOT))
}
