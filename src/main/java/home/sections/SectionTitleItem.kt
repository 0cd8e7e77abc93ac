/*
 * Shows one lazy-list item with a section heading, its text taken from a string resource and its
 * style from the theme's sectionTitle typography.
 */
package home.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.adapter.AppTheme
import app.screens.getStringResource
import com.jalrevex.jalrevex.R

@Composable
fun LazyItemScope.SectionTitleItem() {
    Text(
        text = getStringResource(R.string.not_section),
        style = AppTheme.typography().sectionTitle
    )
}
