/*
 * Lowercases text with Locale.ROOT, independent of device language, and hands it to the stored
 * callback.
 */
package app.ui.render

import androidx.compose.runtime.MutableState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.dispatchLowercase(
    text: String,
    callbackState: MutableState<Function1<String, Unit>>,
){
    callbackState.value.invoke(text.lowercase(Locale.ROOT))
}
