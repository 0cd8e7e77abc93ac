/*
 * Draws a switch thumb's check icon from the checked flag alone; it reads no changed bits and does
 * no skipping of its own.
 */
package toggles

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

/** A switch's thumb content in compiled form: a check mark while [checked], nothing otherwise. */
class SwitchThumbContent(val checked: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When unchecked, nothing is emitted and the thumb stays empty.
        if (checked) {
            ComposeCall.call(composer) {
                // Sized with SwitchDefaults.IconSize; the null description gives the icon no
                // spoken text.
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(SwitchDefaults.IconSize))
            }
        }
    }
}
