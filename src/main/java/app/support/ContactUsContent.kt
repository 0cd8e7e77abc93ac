/*
 * Renders the contact-us heading: a full-width box holding a title whose text comes from a string
 * resource, passed with a null style.
 */
package app.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalrevex.jalrevex.R
import app.screens.getStringResource
import app.ui.common.TitleText

object ContactUsContent {

    /**
     * Declared as invoke, so callers render it by calling ContactUsContent().
     */
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            TitleText(
                text = getStringResource(R.string.my_zone_contact_us),
                style = null
            )
        }
    }
}
