package byline

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.adapter.appColors
import app.adapter.appTypography

/** A card's byline: the author, then " | " and the place the piece was written from when known. */
@Composable
fun AuthorLine(author: String, location: String?, modifier: Modifier = Modifier) {
    val text = if (location.isNullOrBlank()) author else "$author | $location"
    Text(text = text, modifier = modifier, color = appColors().textSecondary, style = appTypography().caption)
}
