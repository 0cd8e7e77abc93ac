package shared

import android.text.TextUtils
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalrevex.jalrevex.R
import compose.bridge.ComposeCall

object SharedUi {
    /**
     * A storage path without empty segments: leading, trailing and doubled slashes go, so
     * "/a//b/" becomes "a/b". A blank path gives "".
     */
    fun normalizeSlashes(segment: String?): String {
        if (TextUtils.isEmpty(segment)) {
            return ""
        }
        if (!segment!!.startsWith("/") && !segment.endsWith("/") && !segment.contains("//")) {
            return segment
        }
        return segment.split("/").filter { it.isNotEmpty() }.joinToString("/")
    }

    /** A remembered flag, false at first (a list's "scroll back to the top" request). */
    fun rememberState(composer: Composer): MutableState<Boolean> =
        ComposeCall.value(composer) { remember { mutableStateOf(false) } }

    /**
     * The follow button: outlined "Siguiendo" while [following], filled "Seguir" otherwise. Bit 0
     * of [defaults] leaves [modifier] out.
     */
    @Suppress("UNUSED_PARAMETER")
    fun followButton(modifier: Modifier?, onClick: () -> Unit, following: Boolean, composer: Composer, changed: Int, defaults: Int) =
        ComposeCall.call(composer) {
            val buttonModifier = if ((defaults and 1) != 0 || modifier == null) Modifier else modifier
            if (following) {
                OutlinedButton(onClick = onClick, modifier = buttonModifier) { Text(stringResource(R.string.following)) }
            } else {
                Button(onClick = onClick, modifier = buttonModifier) { Text(stringResource(R.string.follow_tag)) }
            }
        }
}
