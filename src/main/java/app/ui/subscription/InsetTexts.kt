package app.ui.subscription

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * An inset's title (renderElement): bold, in the theme's content colour at fontSize, followed by
 * iconRes (the forward arrow of a linked inset) when it is set.
 */
@Composable
fun InsetTitle(modifier: Modifier, title: String, fontSize: TextUnit, iconRes: Int?) {
    val color = Color(nm.b_2.i0.current.a.a.r.toULong())
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            modifier = Modifier.weight(1f, fill = false),
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        )
        if (iconRes != null) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.padding(start = 4.dp), tint = color)
        }
    }
}

/** An inset's body (renderElement): the annotated text in the app's body style and body colour. */
@Composable
fun InsetBody(text: AnnotatedString, modifier: Modifier) {
    val theme = nm.b_2.i0.current
    Text(text = text, modifier = modifier, color = Color(theme.a.a.E.toULong()), style = nm.i_2.a.current.K)
}
