package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.adapter.appColors
import app.adapter.appTypography

/** A carousel's title above its cards (ContentLambda kind 6), in the section title style. */
@Composable
fun CarouselTitle(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = appColors().textPrimary, style = appTypography().sectionTitle)
}
