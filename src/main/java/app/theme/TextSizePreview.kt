/*
 * Shows the sample text three times in the body style; only the middle line (index 1) uses
 * bgNeutral100, while the first and third use bgNeutral30.
 */
package app.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.adapter.AppTheme
import app.screens.getStringResource
import com.jalrevex.jalrevex.R

object TextSizePreview {

    @Composable
    operator fun invoke() {

        Column {
            repeat(3) {

                Text(
                    getStringResource(R.string.my_zone_text_size_sample),
                    style = AppTheme.typography.bodyText,
                    color = if (it == 1) AppTheme.backgrounds.bgNeutral100 else AppTheme.backgrounds.bgNeutral30,
                )
            }
        }

    }

}
