package texts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.adapter.appColors
import app.adapter.appTypography

/** A card's lead (the standfirst under the headline), in the body style. */
@Composable
fun LeadText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = appColors().textPrimary, style = appTypography().bodyText)
}
